/*
 * Acts as the home screen after the splash: it loads a banner and a native ad into its containers
 * and gates each navigation behind Utils.showAd. The start button opens MainActivity, the about
 * button opens AboutActivity, and Back opens ThankYouActivity, each only from the ad callback.
 * This activity is never finished here, so it stays on the stack beneath those screens.
 */
package com.welvedex.nfccardreader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppActions;
import com.welvedex.nfccardreader.adsView.AdCallback;
import com.welvedex.nfccardreader.adsView.Utils;

public class StartActivity extends AppCompatActivity {
    View nativeSpaceView;
    RelativeLayout startLayout, aboutLayout,nativeContainer, bannerContainer;
    @Override
    public void onBackPressed() {

        Utils.showAd(this, new AdCallback() {
            @Override
            public void onAdComplete(boolean rewardEarned) {
                startActivity(new Intent(StartActivity.this,ThankYouActivity.class));
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        startLayout = findViewById(R.id.lin_start);
        aboutLayout = findViewById(R.id.lin_about);
        nativeContainer=findViewById(R.id.nativeContainer);
        bannerContainer=findViewById(R.id.rlBanner);
        nativeSpaceView=findViewById(R.id.nativeSpace);
        // These calls fill the containers found above, so they must come after the findViewById
        // calls.
        Utils.loadBanner(this, bannerContainer);
        Utils.loadNative(this, nativeContainer, nativeSpaceView, true);
        startLayout.setOnClickListener(new MainButtonListener());
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAd(StartActivity.this, new AdCallback() {
                    @Override
                    public void onAdComplete(boolean rewardEarned) {
                        startActivity(new Intent(StartActivity.this, AboutActivity.class));
                    }
                });
            }
        });
    }

    /**
     * Only the shareapp id does anything; any other view id falls through the switch with no
     * effect.
     */
    public void on_click(View view) {
        switch (view.getId())
        {
            case R.id.shareapp:
                AppActions.shareApp(this);
                break;
        }
    }

    /**
     * Listener for the start button: the ad callback opens MainActivity, and this screen stays
     * open below it.
     */
    class MainButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Utils.showAd(StartActivity.this, new AdCallback() {
                @Override
                public void onAdComplete(boolean rewardEarned) {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                }
            });
        }
    }
}
