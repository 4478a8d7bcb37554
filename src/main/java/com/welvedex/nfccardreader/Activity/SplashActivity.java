/*
 * Runs the launch screen: it checks connectivity, waits three seconds online, then shows an ad
 * through Utils.showAd and hands over to StartActivity. Offline, it shows a no-internet dialog,
 * and each dismissal of that dialog re-checks the connection and retries every three seconds until
 * the device is online. A NetworkRequest callback hides the dialog when a network appears and
 * shows it again when one is lost. If that callback cannot be registered, the write-settings
 * screen is opened through an activity-result launcher, and its result comes back into
 * onActivityResult. onPause and onResume stop and resume the offline re-checks.
 */
package com.welvedex.nfccardreader.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welvedex.nfccardreader.MyApplication;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.adsView.AdCallback;
import com.welvedex.nfccardreader.adsView.Constants;
import com.welvedex.nfccardreader.adsView.FirebaseConfig;
import com.welvedex.nfccardreader.adsView.Utils;

public class SplashActivity extends AppCompatActivity {
    /**
     * Reset to false on every onCreate; nothing else in this class reads or changes it.
     */
    public static boolean adLoaded = false;
    /**
     * Set true by showNoInternetDialog and cleared only by dismissNoInternetDialog, not by the
     * Wi-Fi and mobile-data buttons that dismiss the dialog directly.
     */
    public static boolean dialogShowing = false;
    /**
     * Holds the stored "rateShowTime" preference as read in onCreate, with -1 when the key is
     * absent.
     */
    public static int rateShowTime;
    /**
     * Built once by createNoInternetDialog in onCreate; the show and dismiss helpers do nothing
     * while it is null.
     */
    AlertDialog noInternetDialog;
    ImageView logoView;
    /**
     * Set true by dismissNoInternetDialog; the dismiss listener runs its connection check and
     * retry scheduling only while this is false.
     */
    boolean dialogDismissed;
    Handler delayHandler;
    /**
     * Created on the first offline dismissal and then reused, so onPause can remove exactly the
     * pending retry.
     */
    Runnable delayedRunnable;
    /**
     * False after onCreate and true after onPause; onResume leaves it unchanged.
     */
    public static boolean paused=false;
    /**
     * Set by onPause when it leaves an offline splash, whose re-check onResume then runs.
     */
    boolean recheckOnResume;
    /**
     * Request code of the launch in progress, -1 when none; the launcher callback passes it to
     * onActivityResult and then resets it.
     */
    private int pendingRequestCode = -1;
    /**
     * Stays null unless requestNetwork failed in onCreate, and startSettingsForResult launches
     * nothing while it is null.
     */
    private ActivityResultLauncher<Intent> settingsLauncher = null;

    /**
     * Inflates the dialog against the content view without attaching it, so its layout params
     * resolve; the dialog cannot be closed by touching outside it.
     */
    private void createNoInternetDialog()
    {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_no_internet,
                (ViewGroup)findViewById(android.R.id.content),
                false
        );

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        noInternetDialog = builder.create();
        noInternetDialog.setCanceledOnTouchOutside(false);

        TextView button_mdata=view.findViewById(R.id.button_mdata);
        TextView button_wifi=view.findViewById(R.id.button_wifi);

        // The buttons dismiss the dialog directly, which leaves dialogDismissed unchanged, and
        // then open system settings, which pauses this activity.
        button_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noInternetDialog.dismiss();
                openWifiSettings(SplashActivity.this);
            }
        });

        button_mdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noInternetDialog.dismiss();
                openRoamingSettings(SplashActivity.this);
            }
        });
        RelativeLayout close=view.findViewById(R.id.close_dialog);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared again right after the helper sets it, so later dismissals
                // run the listener's connection check.
                dismissNoInternetDialog();
                dialogDismissed=false;

            }
        });

        // On each dismissal not marked by dialogDismissed, the app goes on after three seconds if
        // online; otherwise a re-check is queued.
        noInternetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!dialogDismissed)
                {
                    dialogDismissed=false;
                    if (isNetworkAvailable(SplashActivity.this))
                    {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                proceedToStart();
                            }
                        },3000);

                    }
                    else
                    {
                        // Retry the connection check every 3 seconds while offline
                        if (delayHandler == null || delayedRunnable == null)
                        {
                            delayHandler = new Handler();
                            delayedRunnable = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The retry proceeds when online; when still offline it shows
                                    // the dialog again, and that dialog's next dismissal posts
                                    // this runnable again, which keeps the loop going.
                                    if (isNetworkAvailable(SplashActivity.this))
                                    {
                                        FirebaseConfig.fetchAdsConfig(SplashActivity.this);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                proceedToStart();
                                            }
                                        },3000);

                                    }
                                    else if (!isFinishing())
                                    {
                                        // The isFinishing guard keeps the dialog off an activity
                                        // that is already closing.
                                        showNoInternetDialog();
                                    }
                                }
                            };
                        }
                        delayHandler.postDelayed(delayedRunnable, 3000);
                    }
                }
            }
        });
    }
    /**
     * Routes launcher results into the activity's onActivityResult with the stored request code,
     * so code 100 is handled in one place.
     */
    private final void registerSettingsLauncher() {
        this.settingsLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                handleResult(result);
            }

            public final void handleResult(ActivityResult result) {
                SplashActivity.this.onActivityResult(pendingRequestCode, result.getResultCode(), result.getData());
                // Resetting to -1 stops a later result from being read as another code-100 result.
                pendingRequestCode = -1;
            }
        });
    }
    /**
     * Opens the system screen; if no activity handles the intent, a toast is shown instead.
     */
    public void openRoamingSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "It cannot open settings!", Toast.LENGTH_LONG).show();
        }
    }

    public void openWifiSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "It cannot open settings!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Acts only while the dialog is showing. It fetches the ads config again, clears dialogShowing
     * and marks dialogDismissed. Callers that still want the listener's check, such as the close
     * button and onAvailable, clear that flag afterwards.
     */
    public void dismissNoInternetDialog() {
        if (noInternetDialog != null && noInternetDialog.isShowing()) {
            FirebaseConfig.fetchAdsConfig(this);
            dialogShowing = false;
            noInternetDialog.dismiss();
            dialogDismissed = true;
        }
    }
    /**
     * Counts a network that is connected or still connecting as available; any exception leaves
     * activeNetworkInfo null, so the result is false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = null;
        NetworkInfo activeNetworkInfo = null;
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The isShowing check keeps repeated onLost calls or retries from showing the dialog twice.
     */
    public void showNoInternetDialog() {
        if (noInternetDialog != null && !noInternetDialog.isShowing()) {
            dialogShowing = true;
            noInternetDialog.show();
        }
    }
    /**
     * Stores the code before launching so the callback can pass it on; with no registered
     * launcher, only the code is stored.
     */
    public void startSettingsForResult(Intent intent, int requestCode) {
        this.pendingRequestCode = requestCode;
        ActivityResultLauncher<Intent> launcher = this.settingsLauncher;
        if (launcher != null) {
            launcher.launch(intent);
        }

    }
    /**
     * The StartActivity launch and finish wait for the ad callback, and finishing the splash keeps
     * Back from returning to it.
     */
    public void proceedToStart()
    {
        Utils.showAd(this, new AdCallback() {
            @Override
            public void onAdComplete(boolean rewardEarned) {
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes only from the write-settings launch made after requestNetwork failed. The
        // request is tried again here, and if it fails again the same screen is reopened, which
        // repeats until registration works.
        if (requestCode == 100)
        {
            try
            {
                NetworkRequest request = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build();

                ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                manager.requestNetwork(request, networkCallback);
            } catch (Exception ex)
            {
                try
                {
                    ex.printStackTrace();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startSettingsForResult(intent, 100);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startSettingsForResult(intent, 100);
                }
            }
        }
    }
    /**
     * Connectivity callbacks do not arrive on the main thread, so all dialog work is posted with
     * runOnUiThread.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback()
    {
        @Override
        public void onAvailable(Network network)
        {
            super.onAvailable(network);

            if (!isFinishing())
            {
                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        dismissNoInternetDialog();
                        // Clearing the flag after the helper lets later dismissals run the
                        // listener's check again.
                        dialogDismissed=false;
                    }
                });
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities)
        {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only logs whether the network is unmetered; it changes no state.
            boolean status = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            Log.e("network", "onCapabilitiesChanged: " + status);
        }

        @Override
        public void onLost(Network network)
        {
            super.onLost(network);
            Log.e("network", "onLost: " + network);
            if (!isFinishing())
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Log.e("TAG","showdialog");
                        // Losing the network brings the dialog back, and its dismissal restarts
                        // the retry loop.
                        showNoInternetDialog();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.mix_txt));
        // Static flags outlive an activity instance within the process, so each launch resets them
        // here.
        AppState.splashStateFlag=false;
        dialogShowing = false;
        paused=false;
        adLoaded = false;
        AppState.launchStateFlag=false;
        logoView = findViewById(R.id.iv_logo);
        // The dialog must exist before the showNoInternetDialog call below.
        createNoInternetDialog();
        Constants.resetAds();
        // Ads are preloaded here with null containers, before any screen shows them.
        Utils.loadBanner(this, null);
        Utils.loadNative(this, null, null, false);
        if (isNetworkAvailable(this)) {
            FirebaseConfig.fetchAdsConfig(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    proceedToStart();
                }
            },3000);

        } else {
            // Offline start: the dialog's dismissal starts the three-second re-checks.
            showNoInternetDialog();
        }
        // The callback is registered in both the online and offline cases, so later network
        // changes keep the dialog in step.
        try
        {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();

            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            manager.requestNetwork(request, networkCallback);
        } catch (Exception ex)
        {
            try
            {
                ex.printStackTrace();
                // registerForActivityResult must be called before the activity reaches STARTED,
                // which is why registration happens in onCreate.
                registerSettingsLauncher();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startSettingsForResult(intent, 100);
            } catch (Exception e)
            {
                // No screen handles the write-settings intent: a second try would fail the same way.
                e.printStackTrace();
                Toast.makeText(this, "It cannot open settings!", Toast.LENGTH_LONG).show();
            }
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Any stored value other than 2 is rewritten as 1, for example -1 on a first launch; a
        // stored 2 is kept.
        rateShowTime = preferences.getInt("rateShowTime", -1);
        if (rateShowTime != 2)
        {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("rateShowTime", 1);
            editor.apply();
        }
    }

    /**
     * Hides the dialog and cancels any pending offline re-check while the activity is in the
     * background. Offline, onResume checks the connection again.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // Connectivity is read before the dialog is dismissed, so onResume knows whether it needs
        // to re-check.
        recheckOnResume = !isNetworkAvailable(this);
        // Dismissing through the helper leaves dialogDismissed true; onResume clears it before it
        // shows the dialog again.
        dismissNoInternetDialog();
        paused=true;
        if(delayHandler != null && delayedRunnable != null)
        {
            delayHandler.removeCallbacks(delayedRunnable);
        }
    }

    /**
     * Does the re-check that onPause cancelled: online, the app goes on; offline, the dialog comes
     * back and its dismissal schedules the next check.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (recheckOnResume)
        {
            // Both flags are cleared so the re-check runs once and the next dialog dismissal
            // queues retries.
            recheckOnResume = false;
            dialogDismissed = false;
            if (isNetworkAvailable(this))
            {
                FirebaseConfig.fetchAdsConfig(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        proceedToStart();
                    }
                },3000);
            }
            else
            {
                showNoInternetDialog();
            }
        }
    }

    /**
     * Stops watching connectivity, so the callback no longer holds this activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException e)
        {
            // Never registered: requestNetwork failed in onCreate.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart()
    {
        // super.onStart runs only when the application object is a MyApplication; otherwise the
        // method logs and returns early.
        if (!(getApplication() instanceof MyApplication))
        {
            Log.e("ERROR-->","Failed to cast myapplication");
            return;
        }
        super.onStart();
    }
}
