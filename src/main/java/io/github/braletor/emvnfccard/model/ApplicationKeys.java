/*
 * Splits a three-character service code into three 4-bit digits read in order from a hex reader.
 * Each digit is mapped through ValueParser.lookup to its own enum: first, second and third service
 * digit.
 */
package io.github.braletor.emvnfccard.model;

import codes.FirstServiceDigit;
import codes.SecondServiceDigit;
import codes.ThirdServiceDigit;
import io.github.braletor.emvnfccard.utils.HexReader;
import io.github.braletor.emvnfccard.utils.HexUtils;
import io.github.braletor.emvnfccard.utils.ValueParser;

public class ApplicationKeys extends EmvModel {

    private FirstServiceDigit typeTag;
    private SecondServiceDigit   formatTag;
    private ThirdServiceDigit  classTag;

    public ApplicationKeys(String str) {
        // Null, or any length other than three, leaves all three fields null.
        if (str != null && str.length() == 3) {
            // Append a 0 at the end so the string has a whole number of bytes for hexa parsing
            HexReader hexReader = new HexReader(HexUtils.toBytes(StringPadder.padRight(str, 4, "0")));
            this.typeTag = ValueParser.lookup(hexReader.readBits(4), FirstServiceDigit.class);
            this.formatTag = ValueParser.lookup(hexReader.readBits(4), SecondServiceDigit.class);
            this.classTag = ValueParser.lookup(hexReader.readBits(4), ThirdServiceDigit.class);
        }
    }
}
