/*
 * Fills itself with a banner or a native ad, chosen by the type value read from remote config, and
 * takes the unit id from the matching key.
 */
package com.solbevik.poppygame.customAd;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.AdUtils;
import app.ads.BannerContainerCallback;

/**
 * The ad place of a screen: a banner or a native ad, as the remote config type key says
 * ("banner" or "native"); any other type hides it.
 */
public class CustomBanner extends FrameLayout {

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(Activity activity, String typeKey, String bannerIdKey, String nativeIdKey) {
        String type = AdUtils.fetchAdId(activity, typeKey);
        // Clearing first keeps a repeated loadAd from stacking ads in the frame.
        removeAllViews();
        if (type.equals("banner")) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            // Size and unit id are set before loadAd, as the ads SDK requires.
            adView.setAdUnitId(AdUtils.fetchAdId(activity, bannerIdKey));
            addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            setVisibility(View.VISIBLE);
        } else if (type.equals("native")) {
            new AdLoader.Builder(activity, AdUtils.fetchAdId(activity, nativeIdKey))
                    .forNativeAd(new BannerContainerCallback(this, this))
                    .build()
                    .loadAd(new AdRequest.Builder().build());
            // In both ad branches, the frame is shown at once, before the ad has loaded.
            setVisibility(View.VISIBLE);
        } else {
            // An empty or unknown type, such as "0" or "off", hides the frame.
            setVisibility(View.GONE);
        }
    }
}
