/*
 * Shows the exit screen with a thank-you line built from the app name, a banner ad and a native
 * ad. Back and "yes" call finishAffinity to close the whole task, while "no" finishes only this
 * screen and returns to the one below.
 */
package com.welvedex.nfccardreader.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.adsView.Utils;

public class ThankYouActivity extends AppCompatActivity {

    View nativeSpaceView;
    TextView yesView, noView;
    RelativeLayout nativeContainer, bannerContainer;
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        // The fullscreen flag is added after the content view is set, which hides the status bar
        // for this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView ty = findViewById(R.id.tv_ty);
        String name = getResources().getString(R.string.app_name);
        // The layout text is replaced with "for using " followed by the app_name string.
        ty.setText("for using " + name);
        nativeContainer=findViewById(R.id.nativeContainer);
        bannerContainer=findViewById(R.id.rlBanner);
        nativeSpaceView= findViewById(R.id.nativeSpace);
        yesView=findViewById(R.id.tvYes);
        noView=findViewById(R.id.tvNo);

        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this screen, returning to the activity that opened it.
                finish();
            }
        });
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exits the same way as Back.
                finishAffinity();
            }
        });
        // The last argument to loadNative is false here, as in the splash and unlike the start
        // screen.
        Utils.loadBanner(this, bannerContainer);
        Utils.loadNative(this, nativeContainer, nativeSpaceView, false);
    }
}
