package com.welvedex.nfccardreader;

import android.app.Application;

/**
 * The app's Application class, named in the manifest. SplashActivity checks for it before it starts.
 */
public class MyApplication extends Application {
}
