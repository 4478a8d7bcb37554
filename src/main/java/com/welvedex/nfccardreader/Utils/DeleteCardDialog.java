package com.welvedex.nfccardreader.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.Gson;
import com.welvedex.nfccardreader.Activity.HistoryActivity;
import com.welvedex.nfccardreader.R;

/**
 * Asks before deleting one history entry. The caller sets the content (dialog_delete) and shows
 * the dialog; its delete removes the entry at the given position, saves the list under "key" and
 * refreshes HistoryActivity's list; its cancel only closes.
 */
public class DeleteCardDialog extends Dialog {
    private final int position;

    public DeleteCardDialog(Context context, int position) {
        super(context);
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteEntry();
                dismiss();
            }
        });
    }

    private void deleteEntry() {
        if (position < AppState.historyList.size()) {
            AppState.historyList.remove(position);
        }
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putString("key", new Gson().toJson(AppState.historyList)).commit();
        if (HistoryActivity.adapter != null) {
            HistoryActivity.adapter.notifyDataSetChanged();
        }
        if (AppState.historyList.isEmpty() && HistoryActivity.noHistory != null) {
            HistoryActivity.listView.setVisibility(View.GONE);
            HistoryActivity.noHistory.setVisibility(View.VISIBLE);
        }
    }
}
