/*
 * Mutable record of what was read from a card, filled field by field through setters, with only
 * four getters: card number, expiry date, type and NFC lock. Two cards are equal when they carry
 * the same non-null card number, and toString prints every field.
 */
package io.github.braletor.emvnfccard.model;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import io.github.braletor.emvnfccard.enums.CardType;

public class EmvCard extends EmvModel {
    private String          aid;
    private String          holderLastname;
    private String          holderFirstname;
    private String          cardNumber;
    private Date            expireDate;
    private CardType        type;
    private int             leftPinTry;
    private String          applicationLabel;
    /**
     * Set through setTransactions, which stores the caller's list reference itself, so later
     * changes to that list show here.
     */
    private List<EmvTransactionRecord> listTransactions;
    private Collection<String> atrDescription;
    /**
     * Holds the three service digits parsed by ApplicationKeys; they are null when the source
     * string was not three characters long.
     */
    private ApplicationKeys service;
    private boolean         nfcLocked;

    public String getCardNumber() {
        return cardNumber;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public CardType getType() {
        return type;
    }

    public boolean isNfcLocked() {
        return nfcLocked;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the card number is compared. If this card's number is null the result is false,
        // even when obj is this same object, and cards with different names or dates but equal
        // numbers are equal.
        if (obj instanceof EmvCard) {
            String number = this.cardNumber;
            if (number != null && number.equals(((EmvCard) obj).getCardNumber())) {
                return true;
            }
        }
        return false;
    }

    public void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    public void setAtrDescription(Collection<String> atrDescription) {
        this.atrDescription = atrDescription;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setHolderFirstname(String holderFirstname) {
        this.holderFirstname = holderFirstname;
    }

    public void setHolderLastname(String holderLastname) {
        this.holderLastname = holderLastname;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setLeftPinTry(int leftPinTry) {
        this.leftPinTry = leftPinTry;
    }

    public void setTransactions(List<EmvTransactionRecord> transactions) {
        this.listTransactions = transactions;
    }

    public void setNfcLocked(boolean nfcLocked) {
        this.nfcLocked = nfcLocked;
    }

    public void setService(ApplicationKeys service) {
        this.service = service;
    }

    public void setType(CardType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Output looks like EmvCard{aid='A1', holderLastname='null', ...}: string fields are
        // wrapped in single quotes, a null prints as null inside them, and the card number and
        // holder names appear in full.
        StringBuilder sb = new StringBuilder("EmvCard{aid='");
        sb.append(this.aid);
        sb.append('\'');
        sb.append(", holderLastname='");
        sb.append(this.holderLastname);
        sb.append('\'');
        sb.append(", holderFirstname='");
        sb.append(this.holderFirstname);
        sb.append('\'');
        sb.append(", cardNumber='");
        sb.append(this.cardNumber);
        sb.append('\'');
        sb.append(", expireDate=");
        sb.append(this.expireDate);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", leftPinTry=");
        sb.append(this.leftPinTry);
        sb.append(", applicationLabel='");
        sb.append(this.applicationLabel);
        sb.append('\'');
        sb.append(", listTransactions=");
        sb.append(this.listTransactions);
        sb.append(", atrDescription=");
        sb.append(this.atrDescription);
        sb.append(", service=");
        sb.append(this.service);
        sb.append(", nfcLocked=");
        sb.append(this.nfcLocked);
        sb.append('}');
        return sb.toString();
    }
}
