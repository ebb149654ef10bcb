// Stand-in for Google Mobile Ads (no ad network here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    /**
     * Only logs the unit id, unlike the real AdView, which requests and shows a banner.
     */
    public void loadAd(AdRequest request) { Log.i("Ads", "AdView load: " + adUnitId); }
}
