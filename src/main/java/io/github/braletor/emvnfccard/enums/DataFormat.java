/*
 * Six constants naming kinds of data format, with no fields or behavior.
 */
package io.github.braletor.emvnfccard.enums;

public enum DataFormat {
    BINARY,
    NUMERIC,
    TEXT,
    MIXED,
    DOL,
    TEMPLATE
}
