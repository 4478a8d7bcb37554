package com.welvedex.nfccardreader.Utils;

import android.nfc.tech.IsoDep;

import java.io.IOException;

import io.github.braletor.emvnfccard.parser.IProvider;
import io.github.braletor.emvnfccard.utils.HexUtils;

/**
 * The EMV parser's provider over a connected IsoDep. Each command and response is appended to one
 * log buffer, which callers clear before a read.
 */
public class CardReader implements IProvider {
    private final StringBuffer log = new StringBuffer();
    private IsoDep isoDep;

    public void setIsoDep(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    public StringBuffer getLog() {
        return log;
    }

    @Override
    public byte[] transceive(byte[] command) throws IOException {
        log.append("send: ").append(HexUtils.bytesToStringNoSpace(command)).append('\n');
        byte[] response = isoDep.transceive(command);
        log.append("resp: ").append(HexUtils.bytesToStringNoSpace(response)).append('\n');
        return response;
    }
}
