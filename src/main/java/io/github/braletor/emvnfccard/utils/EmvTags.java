/*
 * Hex tag names for EmvParser's TLV lookups, GET DATA calls and PDOL building; this class holds
 * constants only.
 */
package io.github.braletor.emvnfccard.utils;

/**
 * The EMV tags the reader uses, as upper-case hex.
 */
public final class EmvTags {
    public static final String AID = "4F";
    public static final String APPLICATION_LABEL = "50";
    public static final String PRIORITY = "87";
    public static final String DIRECTORY_ENTRY = "61";
    /**
     * Lists the tags and lengths the card wants in the GPO data, which EmvParser.pdolData fills
     * in.
     */
    public static final String PDOL = "9F38";
    /**
     * A format 1 answer holds the 2-byte AIP and then the AFL; format 2 carries the AFL under 94.
     */
    public static final String GPO_FORMAT1 = "80";
    public static final String AFL = "94";
    public static final String TRACK2 = "57";
    public static final String TRACK2_MAGSTRIPE = "9F6B";
    public static final String PAN = "5A";
    public static final String EXPIRY_DATE = "5F24";
    public static final String HOLDER_NAME = "5F20";
    public static final String SERVICE_CODE = "5F30";
    /**
     * This tag and LOG_FORMAT are two bytes long, so getData splits each into P1 and P2.
     */
    public static final String PIN_TRY_COUNTER = "9F17";
    public static final String LOG_ENTRY = "9F4D";
    public static final String LOG_FORMAT = "9F4F";

    private EmvTags() {
    }
}
