/*
 * Binds a three-row MatrixCursor to a ListView through InflatingCursorAdapter, which inflates the
 * given layout for each row and leaves filling it to bindView. Rows exist as child views only
 * after the list is set as content and the main looper has idled, so the test prints and checks
 * them after that.
 */
package examples;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.base.InflatingCursorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A ListView shows a MatrixCursor's rows, each inflated from android.R.layout.simple_list_item_1.
 */
@RunWith(RobolectricTestRunner.class)
public class CursorAdapterExample {
    /** Puts the cursor's "name" column into the inflated TextView. */
    public static InflatingCursorAdapter namesAdapter(Context context, Cursor cursor) {
        // simple_list_item_1's root view is a TextView, which is why bindView casts the row view
        // straight to TextView.
        return new InflatingCursorAdapter(context, android.R.layout.simple_list_item_1, cursor, false) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                ((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        };
    }

    @Test
    public void run() {
        // bindView reads only name; the _id column is never read in this file.
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "name"});
        cursor.addRow(new Object[] {1, "Visa"});
        cursor.addRow(new Object[] {2, "Mastercard"});
        cursor.addRow(new Object[] {3, "Mir"});
        Activity activity = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(activity);
        list.setAdapter(namesAdapter(activity, cursor));
        activity.setContentView(list);
        // Runs the layout that setContentView scheduled; before this the ListView has no children.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            // getId is the view id from the row layout, android.R.id.text1, not the cursor's _id.
            System.out.println("row " + i + ": " + row.getText() + " (id " + row.getId() + ")");
        }
        // All three rows fit on the screen, so each is a child. A longer cursor would yield only
        // the visible rows as children.
        assertEquals(3, list.getChildCount());
        assertEquals("Mir", ((TextView) list.getChildAt(2)).getText().toString());
    }
}
