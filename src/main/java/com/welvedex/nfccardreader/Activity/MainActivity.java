/*
 * Entry menu screen. It stores the display height in AppState and loads the banner and native ads.
 * It maps five tiles to the NFC card list, the card validator, BIN info, history and settings. A
 * separate layout click handler shares the app.
 */
package com.welvedex.nfccardreader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppActions;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.adsView.AdCallback;
import com.welvedex.nfccardreader.adsView.Utils;

/**
 * Main menu. Each tile shows an ad first and opens its screen only from onAdComplete.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Four tiles are LinearLayouts and the settings tile is a RelativeLayout, matching the view
     * types in the layout.
     */
    private LinearLayout nfcLayout, binLayout, creditLayout, historyLayout;
    private RelativeLayout settingLayout;
    RelativeLayout bannerLayout;
    View nativeSpace;
    RelativeLayout nativeContainer;


    /**
     * Back closes only this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        nfcLayout = findViewById(R.id.lay_nfc);
        creditLayout = findViewById(R.id.lay_creditcard);
        binLayout = findViewById(R.id.lay_bin);
        historyLayout = findViewById(R.id.lay_history);
        settingLayout = findViewById(R.id.lay_setting);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Records the display height in pixels in shared AppState so other code can read it; it is
        // refreshed every time this screen is created.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppState.screenHeight = displayMetrics.heightPixels;

        nativeContainer = findViewById(R.id.nativeContainer);
        bannerLayout = findViewById(R.id.rlBanner);
        nativeSpace = findViewById(R.id.nativeSpace);

        // Loads the same banner and native ads as HomeActivity, into rlBanner and nativeContainer,
        // with nativeSpace passed alongside.
        Utils.loadBanner(this, bannerLayout);
        Utils.loadNative(this, nativeContainer, nativeSpace, false);

        nfcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next screen is opened only inside onAdComplete.
                Utils.showAd(MainActivity.this, new AdCallback() {
                    @Override
                    public void onAdComplete(boolean canReward) {
                        startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    }
                });
            }
        });

        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showAd(MainActivity.this, new AdCallback() {
                    @Override
                    public void onAdComplete(boolean canReward) {
                        startActivity(new Intent(MainActivity.this, CardValidatorInfoActivity.class));
                    }
                });
            }
        });

        binLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showAd(MainActivity.this, new AdCallback() {
                    @Override
                    public void onAdComplete(boolean canReward) {
                        startActivity(new Intent(MainActivity.this, BinInfoActivity.class));
                    }
                });
            }
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showAd(MainActivity.this, new AdCallback() {
                    @Override
                    public void onAdComplete(boolean canReward) {
                        startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                    }
                });
            }
        });

        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showAd(MainActivity.this, new AdCallback() {
                    @Override
                    public void onAdComplete(boolean canReward) {
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                    }
                });

            }
        });

    }

    /**
     * Layout click handler; only the share id does anything, and all other ids fall through with
     * no effect.
     */
    public void on_click(View view){
        switch (view.getId()){
            case R.id.shareapp:
                AppActions.shareApp(this);
                break;
        }
    }


}
