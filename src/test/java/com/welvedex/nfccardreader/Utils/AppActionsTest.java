/*
 * Tests AppActions' card-number formatting and Luhn validation on the plain JVM, without
 * Robolectric.
 */
package com.welvedex.nfccardreader.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import io.github.braletor.emvnfccard.enums.CardType;

public class AppActionsTest {
    @Test
    public void formatCardNumberGroupsByLength() {
        // Grouping follows the card type: 4-4-4-4 for a 16-digit Visa, 4-6-5 for a 15-digit Amex.
        assertEquals("4111 1111 1111 1111", AppActions.formatCardNumber("4111111111111111", CardType.VISA));
        assertEquals("3782 822463 10005", AppActions.formatCardNumber("378282246310005", CardType.AMEX));
    }

    @Test
    public void isValidCardNumberIsTheLuhnCheck() {
        assertTrue(AppActions.isValidCardNumber("4111111111111111"));
        assertTrue(AppActions.isValidCardNumber("378282246310005"));
        // Only the check digit differs from the valid number above: the Luhn sum becomes 31
        // instead of 30.
        assertFalse(AppActions.isValidCardNumber("4111111111111112"));
        // Spaces make a number invalid, so callers must strip them first. All zeros fails even
        // though its Luhn sum, 0, is a multiple of 10. Empty and null give false rather than
        // throwing.
        assertFalse(AppActions.isValidCardNumber("4111 1111 1111 1111"));
        assertFalse(AppActions.isValidCardNumber("00000000"));
        assertFalse(AppActions.isValidCardNumber(""));
        assertFalse(AppActions.isValidCardNumber(null));
    }
}
