/*
 * Shows an information screen ahead of the card validator, with a banner and one native ad.
 * Tapping next asks the shared ad helper to show an ad, and its callback opens
 * CardValidatorActivity and finishes this screen, so back from the validator does not land here.
 * onCreate also stores the display height in AppState.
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

public class CardValidatorInfoActivity extends AppCompatActivity {
    ImageView backButton;
    TextView nextButton;

    RelativeLayout nativeContainer;
    RelativeLayout bannerLayout;
    View nativeSpace;

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onBackPressed() {
        // Unlike the BIN info screen, there is no finishOnBack check here, so back always uses the
        // default behaviour.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_card_validator_info);
        this.backButton = findViewById(R.id.iv_back);
        this.nextButton = findViewById(R.id.next);

        this.nativeContainer = findViewById(R.id.nativeContainer);

        this.bannerLayout = findViewById(R.id.rlBanner);
        this.nativeSpace = findViewById(R.id.nativeSpace);
        Utils.loadBanner(this, this.bannerLayout);

        Utils.loadNative(this, nativeContainer, nativeSpace, false);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The back icon goes through onBackPressed, so it behaves exactly like the system
                // back key.
                CardValidatorInfoActivity.this.onBackPressed();
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Utils.showAd(CardValidatorInfoActivity.this, new AdCallback() {
                    @Override
                    public void onAdComplete(boolean result) {
                        // Opens the validator whatever result the ad callback reports, then
                        // finishes this screen so it leaves the back stack.
                        CardValidatorInfoActivity.this.startActivity(new Intent(CardValidatorInfoActivity.this.getApplicationContext(), CardValidatorActivity.class));
                        CardValidatorInfoActivity.this.finish();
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
