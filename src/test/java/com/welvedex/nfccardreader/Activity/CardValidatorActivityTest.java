/*
 * Robolectric tests of CardValidatorActivity, which validates a 16-digit number typed into four
 * fields. The primary server is asked with all 16 digits; after a failure or a 4xx/5xx other than
 * 404, the secondary is asked with only the first six, and an offline check follows if both fail.
 * The tests check the validity text and toasts, focus movement between fields, field errors, the
 * offline prompt, and that history keeps only a masked number.
 */
package com.welvedex.nfccardreader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.welvedex.nfccardreader.Model.HistoryModel;
import com.welvedex.nfccardreader.Utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class CardValidatorActivityTest extends LookupTestBase {
    private CardValidatorActivity activity;

    private void check(String p1, String p2, String p3, String p4) {
        // Reset for the same reason as in the BIN test: the static value would otherwise carry
        // over between tests.
        CardValidatorActivity.cardType = null;
        activity = next(CardValidatorInfoActivity.class, CardValidatorActivity.class);
        activity.cardPart1Input.setText(p1);
        activity.cardPart2Input.setText(p2);
        activity.cardPart3Input.setText(p3);
        activity.cardPart4Input.setText(p4);
        activity.validateButton.performClick();
    }

    private boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validNumberShowsSchemeAndIsStored() throws Exception {
        primary.enqueue(json("{\"scheme\":\"visa\",\"number\":{\"length\":16,\"luhn\":true}}"));
        AppState.historyList.addAll(Arrays.asList(new HistoryModel("b", "5105 **** **** 5100"), new HistoryModel("a", "3782 82")));
        check("4111", "1111", "1111", "1234");
        waitFor(() -> toastIs("This Card is Valid"));
        // The primary server receives the four parts joined without spaces.
        assertEquals("/4111111111111234", path(primary));
        assertEquals("CREDIT CARD IS VALID", text(activity.validityText));
        assertEquals("visa", text(activity.cardTypeText));
        // The stored description masks the middle eight digits: "4111 **** **** 1234". It is
        // inserted ahead of the entries already present.
        assertEquals("4111 **** **** 1234", AppState.historyList.get(0).getDescription());
        assertEquals("5105 **** **** 5100", AppState.historyList.get(1).getDescription());
        assertEquals("3782 82", AppState.historyList.get(2).getDescription());
        String stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("key", "");
        // The saved preferences must hold only the masked form, never the middle groups of the
        // number.
        assertTrue(stored.contains("4111 **** **** 1234") && !stored.contains("1111 1111"));
    }

    @Test
    public void serverErrorFallsBackToSecondary() throws Exception {
        // A 429 is treated like a server error and falls back to the secondary, which is asked
        // with only the first six digits, "/list/411111".
        primary.enqueue(new MockResponse().setResponseCode(429));
        secondary.enqueue(json("{\"items\":[{\"scheme\":\"visa\"}]}"));
        check("4111", "1111", "1111", "1111");
        waitFor(() -> toastIs("This Card is Valid"));
        assertEquals("/list/411111", path(secondary));
    }

    @Test
    public void focusMovesOnWhenFullAndBackOnDelete() {
        // Opened directly, without the info screen. Four digits in the first field must move focus
        // to the second field, and delete there must move it back.
        activity = Robolectric.setupActivity(CardValidatorActivity.class);
        activity.cardPart1Input.setText("4111");
        assertTrue(activity.cardPart2Input.isFocused());
        activity.cardPart2Input.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(activity.cardPart1Input.isFocused());
    }

    @Test
    public void shortFieldIsFlagged() {
        // The two-digit third field must carry the error, and no request may be sent.
        check("4111", "1111", "11", "");
        assertEquals("Enter valid Number", String.valueOf(activity.cardPart3Input.getError()));
        assertEquals(0, primary.getRequestCount());
    }

    @Test
    public void offlineAsksForConnection() {
        activity = next(CardValidatorInfoActivity.class, CardValidatorActivity.class);
        // With the connection gone, the click must only prompt for a connection instead of
        // starting a lookup.
        goOffline();
        activity.validateButton.performClick();
        assertTrue(toastIs("Please Check Internet Connection"));
    }

    @Test
    public void noBodyMeansNotValid() throws Exception {
        primary.enqueue(new MockResponse().setResponseCode(404));
        check("4111", "1111", "1111", "1111");
        waitFor(() -> toastIs("This Card is not Valid"));
        assertEquals("CREDIT CARD IS NOT VALID", text(activity.validityText));
        assertTrue(AppState.historyList.isEmpty());
    }

    @Test
    public void failuresFallBackToSecondaryThenOffline() throws Exception {
        failAll(primary);
        failAll(secondary);
        check("4111", "1111", "1111", "1111");
        waitFor(() -> "(visa)".equals(CardValidatorActivity.cardType));
        assertEquals("/list/411111", path(secondary));
        // The card type text and the valid toast are expected only after the main looper is
        // advanced two seconds past the offline result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("VISA", text(activity.cardTypeText));
        assertTrue(toastIs("This Card is Valid"));
    }
}
