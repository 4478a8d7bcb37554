/*
 * Checks HistoryActivity against history entries stored as a JSON string under the default
 * preferences key "key": listing them, deleting one, cancelling, clearing all, and the empty
 * state. Each test seeds the preference with open() before the activity starts. It then lays out
 * the RecyclerView so rows exist, clicks through the DeleteCardDialog, and compares both the
 * visible rows and the rewritten JSON.
 */
package com.welvedex.nfccardreader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.Utils.DeleteCardDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * Two entries in stored order; the second title has parentheses, so the row text must show the
     * title exactly as stored.
     */
    private static final String TWO = "[{\"title\":\"visa\",\"number\":\"4111 1111 1111 1111\"},"
            + "{\"title\":\"(amex)\",\"number\":\"3782 82\"}]";
    private HistoryActivity activity;

    @Before
    public void clear() {
        // AppState.historyList is static and outlives each activity, so without this reset entries
        // from an earlier test would show up in the next one.
        AppState.historyList = new ArrayList<>();
    }

    private void open(String stored) {
        // commit() writes synchronously, so the value is in place before setupActivity runs
        // onCreate and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("key", stored).commit();
        activity = Robolectric.setupActivity(HistoryActivity.class);
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.listView);
        // Without a measure and layout pass the RecyclerView creates no child rows and getChildAt
        // returns null; 1000 by 2000 is tall enough for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private String stored() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("key", null);
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void listsStoredEntries() {
        open(TWO);
        // Child 1 is the second stored entry, the "(amex)" one.
        View row = list().getChildAt(1);
        assertEquals("(amex)", ((TextView) row.findViewById(R.id.iv_image)).getText().toString());
        assertEquals("3782 82", ((TextView) row.findViewById(R.id.tv_tv)).getText().toString());
    }

    @Test
    public void rowDeleteRemovesOnlyThatEntry() {
        open(TWO);
        list().getChildAt(0).findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(DeleteCardDialog.class, dialog.getClass());
        click(dialog, R.id.delete);
        assertFalse(dialog.isShowing());
        assertEquals(1, list().getChildCount());
        // Deleting row 0 leaves only the second object, and the preference is rewritten as a
        // one-element array with the same field order.
        assertEquals("[{\"title\":\"(amex)\",\"number\":\"3782 82\"}]", stored());
    }

    @Test
    public void cancelKeepsTheEntry() {
        open(TWO);
        list().getChildAt(0).findViewById(R.id.delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.cancel);
        // Cancel closes the dialog without touching the shared list, so both entries remain.
        assertEquals(2, AppState.historyList.size());
    }

    @Test
    public void deletingTheLastEntryShowsNoHistory() {
        open("[{\"title\":\"visa\",\"number\":\"4571 73\"}]");
        list().getChildAt(0).findViewById(R.id.delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.delete);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_history).getVisibility());
        // Removing the last entry stores an empty array rather than clearing the key.
        assertEquals("[]", stored());
    }

    @Test
    public void clearAllAsksThenEmptiesTheList() {
        open(TWO);
        activity.findViewById(R.id.iv_delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.delete);
        assertEquals(0, list().getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_history).getVisibility());
        assertEquals("[]", stored());
    }

    @Test
    public void noEntriesShowsNoHistoryAndToasts() {
        // An empty string stands for no stored history; tapping clear-all then shows a toast
        // instead of a confirm dialog.
        open("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_history).getVisibility());
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }
}
