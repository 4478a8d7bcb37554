/*
 * Lists stored history entries and lets the user clear them all. onCreate reads the JSON under
 * "key" in the default shared preferences and, if it holds at least one entry, replaces
 * AppState.historyList with those entries; a HistoryAdapter created with this activity is attached
 * to the list. The delete icon opens a confirmation dialog, and confirming clears
 * AppState.historyList, saves the empty list under the same key and shows the empty-state text.
 * The list view, empty-state text and adapter are static fields.
 */
package com.welvedex.nfccardreader.Activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvedex.nfccardreader.Model.HistoryModel;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.adsView.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.HistoryAdapter;

public class HistoryActivity extends AppCompatActivity {
    ImageView backButton;
    ImageView deleteButton;
    /**
     * These static fields hold the views and adapter of the most recently created instance;
     * onCreate replaces them each time.
     */
    public static RecyclerView listView;
    public static TextView noHistory;
    public static HistoryAdapter adapter;
    RelativeLayout nativeContainer;
    RelativeLayout bannerLayout;
    View nativeSpace;

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onBackPressed() {


            // When the global flag is set, the activity is finished directly instead of going
            // through the default back handling.
            if (AppState.finishOnBack) {
                HistoryActivity.this.finish();
            } else {
                super.onBackPressed();
            }

        Log.e("Credit_Card", "History_Act_back_prs");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads with an empty-string default when nothing has been saved yet; the null and size
        // check below covers both an absent and an empty stored list.
        String string = defaultSharedPreferences.getString("key", "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<HistoryModel>>() {
        }.getType();
        List<HistoryModel> storedHistory = gson.fromJson(string, type);
        // When nothing is stored, AppState.historyList is left as it was, so entries already in
        // memory still show.
        if (storedHistory != null && storedHistory.size() > 0) {
            // A fresh list replaces the old one rather than being appended to, so loading again
            // does not repeat entries.
            AppState.historyList = new ArrayList();
            AppState.historyList.addAll(storedHistory);
        }


        backButton = findViewById(R.id.iv_back);
        deleteButton = findViewById(R.id.iv_delete);
        listView = findViewById(R.id.listView);
        noHistory = findViewById(R.id.no_history);
        adapter = new HistoryAdapter(this);

        nativeContainer = findViewById(R.id.nativeContainer);
        bannerLayout = findViewById(R.id.rlBanner);
        nativeSpace = findViewById(R.id.nativeSpace);
        Utils.loadBanner(HistoryActivity.this, bannerLayout);
        Utils.loadNative(HistoryActivity.this, nativeContainer, nativeSpace, false);

        // One vertical span gives a single-column list.
        listView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Only the empty-state text is shown here; the list view's visibility is left unchanged.
        if (AppState.historyList.size() == 0) {
            noHistory.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryActivity.this.onBackPressed();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty history the dialog is skipped and a toast tells the user there is
                // nothing to delete.
                if (AppState.historyList.size() > 0) {
                    final Dialog dialog = new Dialog(HistoryActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_delete_all);
                    dialog.setTitle("Custom Dialog");
                    dialog.setCanceledOnTouchOutside(false);
                    // The back key can dismiss the dialog, but touching outside cannot.
                    dialog.setCancelable(true);
                    // A transparent window background lets the dialog layout supply its own look,
                    // and the width fills the screen.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();

                    TextView cancelButton = dialog.findViewById(R.id.cancel);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    TextView deleteBut = dialog.findViewById(R.id.delete);
                    deleteBut.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            // Clears the shared list in place rather than replacing it, so every
                            // holder of that same list object sees it empty.
                            AppState.historyList.clear();
                            adapter.notifyDataSetChanged();
                            Toast.makeText(HistoryActivity.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                            // The cleared list is saved as an empty JSON array, so the next
                            // onCreate finds no entries and leaves the in-memory list alone.
                            String json = new Gson().toJson(AppState.historyList);
                            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(HistoryActivity.this).edit();
                            edit.putString("key", json);
                            // commit writes synchronously, so the empty list is saved before the
                            // dialog closes.
                            edit.commit();
                            // Right after the clear the list is always empty, so this branch hides
                            // the list and shows the empty-state text.
                            if (AppState.historyList == null || AppState.historyList.size() <= 0) {
                                listView.setVisibility(View.GONE);
                                noHistory.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                noHistory.setVisibility(View.GONE);
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(HistoryActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Log.e("Credit_Card", "History_Act_onCreate");
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e("AG_VPN", "History_Act_onps");
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("_Credit_Card", "History_Act_resume");
    }
}
