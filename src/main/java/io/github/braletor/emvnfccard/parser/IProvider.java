package io.github.braletor.emvnfccard.parser;

import java.io.IOException;

/**
 * The parser's link to the card.
 */
public interface IProvider {

    /**
     * Sends one APDU and returns the card's answer, status word last.
     *
     * @throws IOException when the link to the card fails
     */
    byte[] transceive(byte[] command) throws IOException;
}
