package com.welvedex.nfccardreader.adsView;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinner that covers a full-screen ad load; the ad loader dismisses it.
 */
public class AdProgressDialog {

    /** Shows a spinner the user cannot cancel and returns it. */
    public static Dialog show(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
