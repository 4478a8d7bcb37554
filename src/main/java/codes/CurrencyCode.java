/*
 * Each constant pairs an ISO 4217 numeric code with an English name, read through getKey and
 * getName. Constants run in ascending key order, with UNKNOWN last. Many keys equal CountryCode
 * keys, e.g. 36 for AUD and AUS, so the two enums are separate key spaces.
 */
package codes;

import io.github.braletor.emvnfccard.utils.IKeyEnum;

/**
 * Common ISO 4217 currencies, keyed by numeric code; UNKNOWN for the others.
 */
public enum CurrencyCode implements IKeyEnum {
    AUD(36, "Australian dollar"),
    CAD(124, "Canadian dollar"),
    CNY(156, "Yuan renminbi"),
    CZK(203, "Czech koruna"),
    DKK(208, "Danish krone"),
    HKD(344, "Hong Kong dollar"),
    HUF(348, "Forint"),
    INR(356, "Indian rupee"),
    IDR(360, "Rupiah"),
    ILS(376, "New Israeli sheqel"),
    JPY(392, "Yen"),
    KRW(410, "Won"),
    MYR(458, "Malaysian ringgit"),
    MXN(484, "Mexican peso"),
    NZD(554, "New Zealand dollar"),
    NOK(578, "Norwegian krone"),
    PKR(586, "Pakistan rupee"),
    PHP(608, "Philippine peso"),
    RUB(643, "Russian ruble"),
    SAR(682, "Saudi riyal"),
    SGD(702, "Singapore dollar"),
    ZAR(710, "Rand"),
    SEK(752, "Swedish krona"),
    CHF(756, "Swiss franc"),
    THB(764, "Baht"),
    AED(784, "UAE dirham"),
    GBP(826, "Pound sterling"),
    USD(840, "US dollar"),
    TRY(949, "Turkish lira"),
    /**
     * 978 belongs to no single country, so it has no CountryCode match.
     */
    EUR(978, "Euro"),
    PLN(985, "Zloty"),
    BRL(986, "Brazilian real"),
    /**
     * -1 is not a valid ISO code, so UNKNOWN cannot clash with a listed currency.
     */
    UNKNOWN(-1, "Unknown");

    private final int key;
    private final String name;

    CurrencyCode(int key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
