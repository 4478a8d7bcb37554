package io.github.braletor.emvnfccard.utils;

/**
 * An enum constant identified by a number (a code value), for {@link ValueParser#lookup}.
 */
public interface IKeyEnum {
    int getKey();
}
