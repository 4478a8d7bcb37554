package com.welvedex.nfccardreader.Data;

/** One match in the secondary service's list. Absent values stay null. */
public class CardBinItem {
    private Integer length;
    private Boolean luhn;
    private Boolean prepaid;
    private String scheme;
    private String type;
    private String brand;
    private String cardName;
    private String bankName;
    private String bankUrl;
    private String bankPhone;

    public Integer getLength() { return length; }
    public Boolean getLuhn() { return luhn; }
    public Boolean getPrepaid() { return prepaid; }
    public String getScheme() { return scheme; }
    public String getType() { return type; }
    public String getBrand() { return brand; }
    public String getCardName() { return cardName; }
    public String getBankName() { return bankName; }
    public String getBankUrl() { return bankUrl; }
    public String getBankPhone() { return bankPhone; }

    /** The card type is the scheme, e.g. "visa". */
    public String getCardType() { return scheme; }
}
