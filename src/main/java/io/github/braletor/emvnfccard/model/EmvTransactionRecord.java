/*
 * One card transaction record whose fields are tied to EMV tags by TagField annotations. Index
 * orders the fields, and each size matches its tag's EMV length in bits.
 */
package io.github.braletor.emvnfccard.model;

import java.util.Date;

import annotation.TagField;
import codes.CountryCode;
import codes.CurrencyCode;
import codes.TransactionType;
import parser.TlvBean;

/**
 * Datas of a card record transaction
 *
 */
public class EmvTransactionRecord extends TlvBean<EmvTransactionRecord> {

    /**
     * Tag 9f02 is read as BCD into a Float; size 48 covers six bytes.
     */
    @TagField(tag = "9f02", index = 1, size = 48, format = "BCD_Format")
    private Float  amount;

    @TagField(index = 2, tag = "9f27", size = 8, readHexa = true)
    private String cryptogramData;

    /**
     * Two-byte codes of 16 bits each, held as CountryCode and CurrencyCode values.
     */
    @TagField(index = 3, tag = "9f1a", size = 16)
    private CountryCode   terminalCountry;

    @TagField(index = 4, tag = "5f2a", size = 16)
    private CurrencyCode     currency;

    /**
     * Date and time come from separate tags, 9a as yyMMdd and 9f21 as HHmmss, each three BCD
     * bytes. They are kept in two Date fields that this class never merges.
     */
    @TagField(index = 5, tag = "9a", size = 24, dateStandard = TagField.BCD_DATE, format = "yyMMdd")
    private Date       date;

    /**
     * One byte with readHexa set, held as a TransactionType value.
     */
    @TagField(index = 6, tag = "9c", size = 8, readHexa = true)
    private TransactionType    transactionType;

    @TagField(index = 7, tag = "9f21", size = 24, dateStandard = TagField.BCD_DATE, format = "HHmmss")
    private Date       time;

    public Float getAmount() {
        return amount;
    }

    public CurrencyCode getCurrency() {
        return currency;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public void setCurrency(CurrencyCode currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "EmvTransactionRecord{" +
                "amount=" + amount +
                ", cyptogramData='" + cryptogramData + '\'' +
                ", terminalCountry=" + terminalCountry +
                ", currency=" + currency +
                ", date=" + date +
                ", transactionType=" + transactionType +
                ", time=" + time +
                '}';
    }
}
