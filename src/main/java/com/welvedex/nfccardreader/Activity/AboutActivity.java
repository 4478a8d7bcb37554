/*
 * Shows the about screen with a banner and two native ad slots, and closes itself when the back
 * icon is tapped. onCreate inflates the layout, looks up the views, passes each ad area to the
 * shared ad helper and then wires the back icon.
 */
package com.welvedex.nfccardreader.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.adsView.Utils;

public class AboutActivity extends AppCompatActivity {
    ImageView backButton;
    RelativeLayout nativeContainer;
    RelativeLayout nativeContainer2;
    RelativeLayout bannerLayout;
    View nativeSpace;
    View nativeSpace2;

    /**
     * Finishing removes this screen from the back stack, so the user returns to whichever screen
     * opened it.
     */
    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        this.backButton = findViewById(R.id.iv_back);

        this.nativeContainer = findViewById(R.id.nativeContainer);
        this.nativeContainer2 = findViewById(R.id.nativeContainer2);
        this.bannerLayout = findViewById(R.id.rlBanner);
        this.nativeSpace = findViewById(R.id.nativeSpace);
        this.nativeSpace2 = findViewById(R.id.nativeSpace2);


        Utils.loadBanner(this, bannerLayout);
        // Each native ad call gets its own container and its own spacer view.
        Utils.loadNative(this, nativeContainer, nativeSpace, false);
        Utils.loadNative(this, nativeContainer2, nativeSpace2, false);

        this.backButton.setOnClickListener(view -> {
            onBackClicked(view);
        });
    }
}
