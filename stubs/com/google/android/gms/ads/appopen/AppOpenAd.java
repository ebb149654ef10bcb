// Stand-in for Google Mobile Ads (no ad network here).
package com.google.android.gms.ads.appopen;

import android.content.Context;
import com.google.android.gms.ads.*;

public abstract class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback cb) {
        // Context, request and orientation are ignored; the outcome depends only on the unit id.
        load(adUnitId, new AppOpenAd() {}, cb);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}
}
