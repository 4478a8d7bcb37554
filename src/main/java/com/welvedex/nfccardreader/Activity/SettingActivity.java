/*
 * Settings screen offering share, rate, privacy-policy and about entries beside banner and native
 * containers. onCreate finds the views, fills the containers through Utils, stores the screen
 * height in the static AppState.screenHeight, and attaches a click listener to each entry. The
 * about entry first goes through Utils.showAd and opens AboutActivity from that callback.
 */
package com.welvedex.nfccardreader.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.adsView.AdCallback;
import com.welvedex.nfccardreader.adsView.Utils;

public class SettingActivity extends AppCompatActivity {

    private ImageView backButton;
    private LinearLayout shareButton, rateButton, privacyButton, aboutButton;
    RelativeLayout nativeContainer,bannerContainer;
    View nativeSpace;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        backButton = findViewById(R.id.iv_back);
        shareButton = findViewById(R.id.lin_share);
        rateButton = findViewById(R.id.lin_rate);
        privacyButton = findViewById(R.id.lin_privacy);
        aboutButton = findViewById(R.id.lin_about);
        nativeContainer = findViewById(R.id.nativeContainer);
        bannerContainer = findViewById(R.id.rlBanner);
        nativeSpace = findViewById(R.id.nativeSpace);

        Utils.loadBanner(this,bannerContainer);
        Utils.loadNative(this,nativeContainer,nativeSpace,false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Height in pixels of the default display, written to shared static state each time this
        // screen is created.
        AppState.screenHeight = displayMetrics.heightPixels;

        backButton.setOnClickListener(view -> onBackPressed());
        // Sends plain text made of the app name as subject and a message plus this package's store
        // page, through a chooser; any exception is swallowed, so a failed share does nothing.
        shareButton.setOnClickListener(view -> {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sndmsg) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch (Exception e) {

            }
        });
        // The market scheme is tried first; when no activity handles it, the web store page for
        // the same package id is opened instead.
        rateButton.setOnClickListener(view -> {

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

            }
        });
        // When no app can open the policy page, a long toast is shown in its place.
        privacyButton.setOnClickListener(view -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy.html")));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(SettingActivity.this, "It cannot open the link!", Toast.LENGTH_LONG).show();

            }
        });
        // AboutActivity opens from onAdComplete whatever the value of adWatched.
        aboutButton.setOnClickListener(view -> Utils.showAd(SettingActivity.this, new AdCallback() {
            @Override
            public void onAdComplete(boolean adWatched) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        }));
    }
}
