/*
 * Shows an information screen ahead of the BIN check screen, with a banner and one native ad.
 * Tapping next asks the shared ad helper to show an ad, and its callback opens BinCheckActivity
 * and finishes this screen, so back from the check screen does not land here. The back icon and
 * the system back key share one path that checks the global AppState.finishOnBack flag. onCreate
 * also stores the display height in AppState.
 */
package com.welvedex.nfccardreader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.adsView.AdCallback;
import com.welvedex.nfccardreader.adsView.Utils;

public class BinInfoActivity extends AppCompatActivity {
    ImageView backButton;
    TextView nextButton;
    RelativeLayout nativeContainer;
    RelativeLayout bannerLayout;
    View nativeSpace;

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onBackPressed() {
        // When the global flag is set, the activity is finished directly instead of going through
        // the default back handling.
        if (AppState.finishOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_free_bin_info);
        this.backButton = findViewById(R.id.iv_back);
        this.nextButton = findViewById(R.id.next);
        this.nativeContainer = findViewById(R.id.nativeContainer);
        this.bannerLayout = findViewById(R.id.rlBanner);
        this.nativeSpace = findViewById(R.id.nativeSpace);

        Utils.loadBanner(this, bannerLayout);
        Utils.loadNative(this, nativeContainer, nativeSpace, false);


        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Sends the back icon through onBackPressed so it follows the same finishOnBack
                // rule as the system back key.
                BinInfoActivity.this.onBackPressed();
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(final View view) {
                Utils.showAd(BinInfoActivity.this, new AdCallback() {
                    @Override
                    public void onAdComplete(boolean result) {
                        // The callback's result is not checked, so the next screen opens whether
                        // or not an ad was shown.
                        BinInfoActivity.this.startActivity(new Intent(BinInfoActivity.this.getApplicationContext(), BinCheckActivity.class));
                        BinInfoActivity.this.finish();
                    }
                });


            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Height in pixels of the default display; it is overwritten each time this screen is
        // created.
        AppState.screenHeight = displayMetrics.heightPixels;
    }
}
