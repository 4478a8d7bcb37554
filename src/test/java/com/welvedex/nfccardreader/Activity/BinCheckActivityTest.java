/*
 * Robolectric tests of BinCheckActivity's six-digit BIN lookup against two mock servers from
 * LookupTestBase. The primary is asked at /<bin>; the secondary list server at /list/<bin> is used
 * after a failure or a 5xx, and an offline check is used when both fail. The tests check which
 * result rows are shown or hidden, the "not valid" toast, the error for a short BIN, and how
 * results are added to AppState.historyList and the default shared preferences. Results arrive
 * asynchronously, so each test polls with waitFor.
 */
package com.welvedex.nfccardreader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.welvedex.nfccardreader.Model.HistoryModel;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class BinCheckActivityTest extends LookupTestBase {
    private BinCheckActivity activity;

    private void check(String bin) {
        // cardType is static and is set by the offline check. It is reset before each check so a
        // value left by another test cannot satisfy waitFor.
        BinCheckActivity.cardType = null;
        activity = next(BinInfoActivity.class, BinCheckActivity.class);
        // Splits the BIN after four characters: "457173" gives "4571" and "73", and "45717" gives
        // "4571" and "7". A BIN shorter than four characters would make substring throw.
        activity.firstPartInput.setText(bin.substring(0, 4));
        activity.secondPartInput.setText(bin.substring(4));
        activity.checkButton.performClick();
    }

    private String shown(int id) {
        return text((TextView) activity.findViewById(id));
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private boolean notValid() {
        return "This Card is not Valid".equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lookupFillsRowsHidesEmptyOnesAndIsStored() throws Exception {
        // This answer has no brand, prepaid flag or bank URL, so those rows must be hidden while
        // scheme, country and bank name are shown.
        primary.enqueue(json("{\"number\":{\"length\":6,\"luhn\":false},\"scheme\":\"visa\",\"type\":\"debit\","
                + "\"country\":{\"alpha2\":\"DK\",\"latitude\":56},\"bank\":{\"name\":\"Test Bank\"}}"));
        // Two entries are already stored, so the new one must go in at index 0 ahead of them. Its
        // description is the first four digits, a space and the last two: "4571 73".
        AppState.historyList.addAll(Arrays.asList(new HistoryModel("b", "5105 10"), new HistoryModel("a", "3782 82")));
        check("457173");
        // The history growing to 3 marks the end of the lookup, so the view checks below see its
        // result.
        waitFor(() -> AppState.historyList.size() == 3);
        assertEquals("/457173", path(primary));
        assertEquals(View.VISIBLE, visibility(R.id.ll_data));
        assertEquals("visa", shown(R.id.mscheme));
        assertEquals("DK", shown(R.id.mcalpha));
        assertEquals("Test Bank", shown(R.id.bank_name));
        assertEquals(View.GONE, visibility(R.id.lay_brand));
        assertEquals(View.GONE, visibility(R.id.lay_prepaid));
        assertEquals(View.GONE, visibility(R.id.lay_bankurl));
        assertEquals("4571 73", AppState.historyList.get(0).getDescription());
        assertEquals("5105 10", AppState.historyList.get(1).getDescription());
        assertEquals("3782 82", AppState.historyList.get(2).getDescription());

        // A second lookup on the same activity whose answer has no country or bank, so the rows
        // left visible by the first lookup must now be hidden.
        primary.enqueue(json("{\"number\":{},\"scheme\":\"mastercard\"}"));
        activity.firstPartInput.setText("5105");
        activity.secondPartInput.setText("10");
        activity.checkButton.performClick();
        waitFor(() -> AppState.historyList.size() == 4);
        assertEquals(View.GONE, visibility(R.id.lay_conalpha));
        assertEquals(View.GONE, visibility(R.id.lay_conlat));
        assertEquals(View.GONE, visibility(R.id.lay_bankname));
    }

    @Test
    public void storedHistoryIsKeptAfterARestart() throws Exception {
        // Seeds stored history as JSON under the preference key and reruns Application.onCreate.
        // The size of 2 then shows the entry was loaded, and the later save must still contain it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key", "[{\"title\":\"visa\",\"number\":\"4111 11\"}]").commit();
        RuntimeEnvironment.getApplication().onCreate();
        primary.enqueue(json("{\"number\":{},\"scheme\":\"visa\"}"));
        check("457173");
        waitFor(() -> AppState.historyList.size() == 2);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("key", "").contains("4111 11"));
    }

    @Test
    public void serverErrorFallsBackToList() throws Exception {
        // A 503 from the primary must lead to the secondary list lookup, unlike the 404 in
        // noBodyMeansNotValid, which ends the lookup as not valid.
        primary.enqueue(new MockResponse().setResponseCode(503));
        secondary.enqueue(json("{\"items\":[{\"scheme\":\"visa\"}]}"));
        check("457173");
        waitFor(() -> !AppState.historyList.isEmpty());
        assertEquals("/list/457173", path(secondary));
    }

    @Test
    public void shortBinIsFlagged() {
        // Five digits leave two characters too few in the second field. The error must appear
        // there and no request may reach the server.
        check("45717");
        assertEquals("Enter valid Number", String.valueOf(activity.secondPartInput.getError()));
        assertEquals(0, primary.getRequestCount());
    }

    @Test
    public void noBodyMeansNotValid() throws Exception {
        primary.enqueue(new MockResponse().setResponseCode(404));
        check("999999");
        waitFor(this::notValid);
        assertEquals(0, secondary.getRequestCount());
        assertTrue(AppState.historyList.isEmpty());
    }

    @Test
    public void primaryFailureFallsBackToList() throws Exception {
        failAll(primary);
        // The list item's scheme and cardName fill the scheme and name rows. It has no country
        // code, so that row must stay hidden.
        secondary.enqueue(json("{\"items\":[{\"scheme\":\"mastercard\",\"cardName\":\"France\",\"bankName\":\"Banque\"}]}"));
        check("510510");
        waitFor(() -> !AppState.historyList.isEmpty());
        assertEquals("/list/510510", path(secondary));
        assertEquals("mastercard", shown(R.id.mscheme));
        assertEquals("France", shown(R.id.mcname));
        assertEquals(View.GONE, visibility(R.id.lay_conalpha));
        assertEquals("mastercard", AppState.historyList.get(0).getTitle());
    }

    @Test
    public void emptyListMeansNotValid() throws Exception {
        failAll(primary);
        // An empty item list counts as not valid: the toast shows, the first input is cleared and
        // nothing is stored.
        secondary.enqueue(json("{\"items\":[]}"));
        check("999999");
        waitFor(this::notValid);
        assertEquals("", text(activity.firstPartInput));
        assertTrue(AppState.historyList.isEmpty());
    }

    @Test
    public void listFailureFallsBackToOfflineCheck() throws Exception {
        failAll(primary);
        failAll(secondary);
        check("457173");
        // With both servers failing, the offline check must set cardType to "(visa)" for this BIN
        // and show "VISA". It must also store the entry and hide the loading view.
        waitFor(() -> "(visa)".equals(BinCheckActivity.cardType));
        assertTrue(secondary.getRequestCount() > 0);
        assertEquals("VISA", text(activity.cardTypeValue));
        assertEquals("4571 73", AppState.historyList.get(0).getDescription());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }
}
