// Stand-in for Google Mobile Ads (no ad network here).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }

    /**
     * This only stores the ad, while the real view also registers its asset views for clicks and
     * impressions.
     */
    public void setNativeAd(NativeAd nativeAd) { this.nativeAd = nativeAd; }

    public NativeAd getNativeAd() { return nativeAd; }
}
