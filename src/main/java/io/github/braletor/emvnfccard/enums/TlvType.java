/*
 * Two constants that tell primitive TLV entries from constructed ones.
 */
package io.github.braletor.emvnfccard.enums;

public enum TlvType {
    PRIMITIVE,
    CONSTRUCTED
}
