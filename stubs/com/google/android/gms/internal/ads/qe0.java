/* Stand-in for the AdMob SDK's internal exception reporter (com.google.android.gms.internal.ads.qe0) that AdLoadTask calls. */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class qe0 {
    public static qe0 c(Context context) {
        return new qe0();
    }

    /** Reports the exception under its label; here it is logged. */
    public void a(Throwable error, String label) {
        Log.e("qe0", label, error);
    }
}
