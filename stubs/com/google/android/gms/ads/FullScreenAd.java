// Stand-in for Google Mobile Ads (no ad network here): what the interstitial and app-open ads share.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class FullScreenAd {
    private String adUnitId;
    private FullScreenContentCallback callback;

    /** Loads the ad on the main looper: a non-empty unit id loads, an empty one fails. */
    protected static <T extends FullScreenAd> void load(String adUnitId, T ad, AdLoadCallback<T> cb) {
        ((FullScreenAd) ad).adUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                cb.onAdFailedToLoad(new LoadAdError(3, "No ad config.", "com.google.android.gms.ads"));
            } else {
                cb.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    /**
     * Logs "InterstitialAd shown: <id>" using the anonymous subclass's superclass name, then fires
     * shown and dismissed at once, whereas real full-screen ads dismiss only when the user closes
     * them.
     */
    public void show(Activity activity) {
        Log.i("Ads", getClass().getSuperclass().getSimpleName() + " shown: " + adUnitId);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
