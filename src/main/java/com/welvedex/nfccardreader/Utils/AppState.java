package com.welvedex.nfccardreader.Utils;

import java.util.ArrayList;
import java.util.List;

import com.welvedex.nfccardreader.Model.HistoryModel;

/**
 * Process-wide state shared by the screens.
 */
public class AppState {
    private static final AppState instance = new AppState();

    /** Lookup history shown by HistoryActivity; never null. */
    public static List<HistoryModel> historyList = new ArrayList<>();
    public static boolean finishOnBack = false;
    public static int screenHeight;
    public static boolean splashStateFlag = false;
    public static boolean launchStateFlag = false;
    public static boolean exitFlag = false;
    public static boolean adEnabled = false;
    public static boolean adShown = false;
    public static String setting = "no";
    /** True while ScanActivity reads a card. */
    public static boolean isReading = false;

    public boolean isLoaded = false;

    public static AppState getInstance() {
        return instance;
    }
}
