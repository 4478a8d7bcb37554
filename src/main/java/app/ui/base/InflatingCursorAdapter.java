/*
 * Supplies CursorAdapter's newView and newDropDownView by inflating one layout resource, leaving
 * subclasses to fill the rows in bindView. The constructor stores the same layout for both normal
 * and drop-down views and gets the inflater from the context's system service.
 */
package app.ui.base;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * Cursor adapter that inflates its item and drop-down views from a single layout resource.
 */
public abstract class InflatingCursorAdapter extends CursorAdapter {
    private LayoutInflater layoutInflater;
    private int layoutRes;
    private int dropDownLayoutRes;

    @Deprecated
    public InflatingCursorAdapter(Context context, int layoutRes, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);

        this.layoutRes = layoutRes;
        this.dropDownLayoutRes = layoutRes;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the parent only supplies layout parameters and the adapter
        // view adds the row itself.
        return this.layoutInflater.inflate(this.layoutRes, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.layoutInflater.inflate(this.dropDownLayoutRes, parent, false);
    }
}
