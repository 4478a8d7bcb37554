package io.github.braletor.emvnfccard.model;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import io.github.braletor.emvnfccard.enums.CardType;

/**
 * Card data held as plain fields. Setters store the references they are given, so later changes to
 * a passed list, collection or Date show through.
 */
public class EmvCard extends EmvModel {
    private String          aid;
    private String          holderLastname;
    private String          holderFirstname;
    private String          cardNumber;
    private Date            expireDate;
    private CardType        type;
    private int             leftPinTry;
    private String          applicationLabel;
    private List<EmvTransactionRecord> listTransactions;
    private Collection<String> atrDescription;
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

    /**
     * Equality depends only on the card number. A card with a null number is never equal to
     * anything, not even to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof EmvCard) {
            String number = this.cardNumber;
            if (number != null && number.equals(((EmvCard) obj).getCardNumber())) {
                return true;
            }
        }
        return false;
    }

    public void setApplicationLabel(String str) {
        this.applicationLabel = str;
    }

    public void setAtrDescription(Collection<String> collection) {
        this.atrDescription = collection;
    }

    public void setCardNumber(String str) {
        this.cardNumber = str;
    }

    /**
     * Date is mutable and is stored and returned by reference, so a caller that changes it changes
     * this card.
     */
    public void setExpireDate(Date date) {
        this.expireDate = date;
    }

    public void setHolderFirstname(String str) {
        this.holderFirstname = str;
    }

    public void setHolderLastname(String str) {
        this.holderLastname = str;
    }

    public void setLeftPinTry(int i) {
        this.leftPinTry = i;
    }

    public void setTransactions(List<EmvTransactionRecord> list) {
        this.listTransactions = list;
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

    /**
     * Prints every field, including holder names and the card number. Null fields print as "null",
     * and nested values use their own toString.
     */
    @Override
    public String toString() {
        StringBuilder p = new StringBuilder("EmvCard{aid='");
        p.append(this.aid);
        p.append('\'');
        p.append(", holderLastname='");
        p.append(this.holderLastname);
        p.append('\'');
        p.append(", holderFirstname='");
        p.append(this.holderFirstname);
        p.append('\'');
        p.append(", cardNumber='");
        p.append(this.cardNumber);
        p.append('\'');
        p.append(", expireDate=");
        p.append(this.expireDate);
        p.append(", type=");
        p.append(this.type);
        p.append(", leftPinTry=");
        p.append(this.leftPinTry);
        p.append(", applicationLabel='");
        p.append(this.applicationLabel);
        p.append('\'');
        p.append(", listTransactions=");
        p.append(this.listTransactions);
        p.append(", atrDescription=");
        p.append(this.atrDescription);
        p.append(", service=");
        p.append(this.service);
        p.append(", nfcLocked=");
        p.append(this.nfcLocked);
        p.append('}');
        return p.toString();
    }
}
