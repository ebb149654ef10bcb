// Stand-in for Google Mobile Ads (no ad network here).
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import com.google.android.gms.ads.*;

public abstract class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback cb) {
        // Context and request are ignored; only a null or empty unit id fails.
        load(adUnitId, new InterstitialAd() {}, cb);
    }
}
