package com.welvedex.nfccardreader.adsView;

/**
 * The app's one ad callback: told when the full-screen ad step is over, so the caller's flow goes on.
 */
public interface AdCallback {
    /**
     * @param completed the flag the ad path reports (see Utils.showAd and its ad loaders); callers
     *                  go on whatever it is.
     */
    void onAdComplete(boolean completed);
}
