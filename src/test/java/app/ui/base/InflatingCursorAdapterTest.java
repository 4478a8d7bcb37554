/*
 * Checks that the adapter built by CursorAdapterExample.namesAdapter produces a TextView with id
 * text1, showing the cursor's name column, for both the list item and the drop-down view.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.MatrixCursor;
import android.widget.FrameLayout;
import android.widget.TextView;

import examples.CursorAdapterExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InflatingCursorAdapterTest {
    @Test
    public void itemAndDropDownViewsAreInflatedFromTheLayoutAndBound() {
        Context context = RuntimeEnvironment.getApplication();
        // CursorAdapter requires a column named _id, so the cursor carries one beside name.
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "name"});
        cursor.addRow(new Object[] {1, "Visa"});
        InflatingCursorAdapter adapter = CursorAdapterExample.namesAdapter(context, cursor);
        FrameLayout parent = new FrameLayout(context);
        // A null convertView forces the adapter to inflate a fresh view rather than rebind an old
        // one.
        TextView item = (TextView) adapter.getView(0, null, parent);
        TextView dropDown = (TextView) adapter.getDropDownView(0, null, parent);
        assertEquals(android.R.id.text1, item.getId());
        assertEquals(android.R.id.text1, dropDown.getId());
        assertEquals("Visa", item.getText().toString());
        assertEquals("Visa", dropDown.getText().toString());
    }
}
