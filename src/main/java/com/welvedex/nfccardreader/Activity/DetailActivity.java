/*
 * Shows one saved card and lets the user delete it. onCreate parses the "CardData" extra with Gson
 * into DetailsModel and keeps the "position1" extra in a static field. on_click acts only for the
 * view with id delete and opens a confirmation dialog; confirming removes every card with the same
 * number from HomeActivity.instance.cards, writes that list back to preferences, refreshes the
 * home screen and finishes this screen after a short delay. Deletion reads HomeActivity.instance,
 * so it needs that instance to exist.
 */
package com.welvedex.nfccardreader.Activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.welvedex.nfccardreader.Model.DetailsModel;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;

import java.util.ArrayList;

public class DetailActivity extends FragmentActivity {
    ImageView backButton;
    /**
     * Static, so it holds the value from the most recently created detail screen; it is 0 when the
     * extra is missing.
     */
    public static int position;
    /**
     * Static, so the check in on_click sees a dialog opened by any instance of this screen.
     */
    public static AlertDialog dialog;
    public DetailsModel details;
    private boolean flag = false;

    /**
     * Inflates a custom toast layout and places it at the bottom of the screen, 60 pixels up from
     * the edge.
     */
    public void showToast(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_bg, findViewById(R.id.toast_layout));
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(this);
        /**
         * params gravity, x, y
         */
        toast.setGravity(Gravity.BOTTOM, 0, 60);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


    @Override
    public void onBackPressed() {
        if (AppState.finishOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_card_info);

        Gson gson = new Gson();
        String stringExtra = getIntent().getStringExtra("CardData");
        // Falls back to 0 when the intent has no "position1" extra.
        position = getIntent().getIntExtra("position1", 0);
        this.details = gson.fromJson(stringExtra, DetailsModel.class);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Records the display height in AppState; any failure is only printed and does not stop
        // the screen from opening.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AppState.screenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void on_click(View view) {
        if (view.getId() != R.id.delete) {
            return;
        }
        // Builds a new dialog only when none is showing, so repeated taps do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure, you want to delete this card ?");
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    int index=0;
                    // Removes entries whose card number equals this card's number from the shared list.
                    while (index < HomeActivity.instance.cards.size()) {
                        if (HomeActivity.instance.cards.get(index).getCard().getCardNumber().equals(DetailActivity.this.details.card.getCardNumber())) {
                            // Decrementing after the remove keeps the loop on the element that
                            // shifted into this slot: with matches at 0 and 1, removing 0 moves
                            // the second match to 0, index goes to -1 then back to 0, and that one
                            // is removed too.
                            HomeActivity.instance.cards.remove(index--);
                        }
                        index++;
                    }
                    DetailActivity.this.showToast("Deleted Successfully");

                    // Copies the shared list into a new list, which is what gets serialized.
                    ArrayList cardList = new ArrayList();
                    if (HomeActivity.instance.cards != null) {
                        cardList.addAll(HomeActivity.instance.cards);
                    }
                    String json = new Gson().toJson(cardList);
                    // Writes under the "CardItem" key of the "AllCardData" preferences file; apply
                    // saves in the background without blocking.
                    SharedPreferences.Editor edit = DetailActivity.this.getSharedPreferences("AllCardData", MODE_PRIVATE).edit();
                    edit.putString("CardItem", json);
                    edit.apply();
                    // Refreshes the home screen after its shared list has changed.
                    HomeActivity.instance.updateView();
                    // Finishes this screen 200 ms after the deletion.
                    new Handler().postDelayed(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            DetailActivity.this.finish();
                        }
                    }, 200L);
                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {


                    dialogInterface.dismiss();
                }
            });
            dialog = builder.create();
            // Touching outside the dialog does not dismiss it, so the user has to pick one of the
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
