/*
 * Each constant pairs an ISO 3166-1 numeric code with an English name, read through getKey and
 * getName. Constants run in ascending key order, with UNKNOWN last, and no two share a key.
 */
package codes;

import io.github.braletor.emvnfccard.utils.IKeyEnum;

/**
 * Common ISO 3166-1 countries, keyed by numeric code; UNKNOWN for the others.
 */
public enum CountryCode implements IKeyEnum {
    AUS(36, "Australia"),
    AUT(40, "Austria"),
    BEL(56, "Belgium"),
    BRA(76, "Brazil"),
    CAN(124, "Canada"),
    CHN(156, "China"),
    DNK(208, "Denmark"),
    FIN(246, "Finland"),
    FRA(250, "France"),
    DEU(276, "Germany"),
    HKG(344, "Hong Kong"),
    IND(356, "India"),
    IDN(360, "Indonesia"),
    IRL(372, "Ireland"),
    ITA(380, "Italy"),
    JPN(392, "Japan"),
    KOR(410, "Korea, Republic of"),
    MYS(458, "Malaysia"),
    MEX(484, "Mexico"),
    NLD(528, "Netherlands"),
    NOR(578, "Norway"),
    PAK(586, "Pakistan"),
    POL(616, "Poland"),
    PRT(620, "Portugal"),
    RUS(643, "Russian Federation"),
    SAU(682, "Saudi Arabia"),
    SGP(702, "Singapore"),
    ZAF(710, "South Africa"),
    ESP(724, "Spain"),
    SWE(752, "Sweden"),
    CHE(756, "Switzerland"),
    THA(764, "Thailand"),
    ARE(784, "United Arab Emirates"),
    TUR(792, "Turkey"),
    GBR(826, "United Kingdom"),
    USA(840, "United States"),
    /**
     * -1 is not a valid ISO numeric code, so UNKNOWN cannot clash with a listed country.
     */
    UNKNOWN(-1, "Unknown");

    /**
     * The numeric code as an int, e.g. 250 for France. A three-digit code with a leading zero,
     * such as 036, is stored as 36.
     */
    private final int key;
    private final String name;

    CountryCode(int key, String name) {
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
