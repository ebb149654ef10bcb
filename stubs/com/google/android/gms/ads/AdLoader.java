// Stand-in for Google Mobile Ads (no ad network here).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) { this.builder = builder; }

    public void loadAd(AdRequest request) {
        if (builder.adUnitId == null || builder.adUnitId.isEmpty()) {
            Log.i("Ads", "AdLoader: no ad unit id, nothing loaded");
            return;
        }
        // Any non-empty unit id yields an empty NativeAd on the next main-looper turn, unlike the
        // real AdLoader, which requests one over the network.
        NativeAd ad = new NativeAd() {};
        new Handler(Looper.getMainLooper()).post(() -> builder.listener.onNativeAdLoaded(ad));
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(this); }
    }
}
