/*
 * Gson model of the primary service's JSON answer. Gson fills the private fields by matching their
 * names to JSON keys, including in the nested classes, so renaming a field stops it from being
 * filled. The one exception is alpha, which is mapped explicitly.
 */
package com.welvedex.nfccardreader.Data;

import com.google.gson.annotations.SerializedName;

/** The primary service's answer. Absent values stay null. */
public class BinInfo {
    /**
     * The nested "number" object. It stays null when the answer lacks it.
     */
    private NumberInfo number;
    private String scheme;
    private String type;
    private String brand;
    /**
     * Boxed, so a missing key stays null and can be told apart from false.
     */
    private Boolean prepaid;
    private Country country;
    private Bank bank;

    public NumberInfo getNumber() { return number; }
    public String getScheme() { return scheme; }
    public String getType() { return type; }
    public String getBrand() { return brand; }
    public Boolean getPrepaid() { return prepaid; }
    public Country getCountry() { return country; }
    public Bank getBank() { return bank; }

    /** The card type is the scheme, e.g. "visa". */
    public String getCardType() { return scheme; }

    public static class NumberInfo {
        private Integer length;
        private Boolean luhn;

        public Integer getLength() { return length; }
        public Boolean getLuhn() { return luhn; }
    }

    public static class Country {
        /**
         * Kept as text, so the value is not treated as a number.
         */
        private String numeric;
        /**
         * Reads the JSON key alpha2. The field can be renamed as long as this value stays.
         */
        @SerializedName("alpha2")
        private String alpha;
        private String name;
        private String currency;
        /**
         * Boxed, so it stays null when the answer has no coordinates.
         */
        private Double latitude;
        private Double longitude;

        public String getNumeric() { return numeric; }
        public String getAlpha() { return alpha; }
        public String getName() { return name; }
        public String getCurrency() { return currency; }
        public Double getLatitude() { return latitude; }
        public Double getLongitude() { return longitude; }
    }

    public static class Bank {
        private String name;
        private String url;
        private String phone;

        public String getName() { return name; }
        public String getUrl() { return url; }
        public String getPhone() { return phone; }
    }
}
