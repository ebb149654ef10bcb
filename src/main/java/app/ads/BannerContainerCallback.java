/*
 * Receives a loaded native ad and shows it inside the given FrameLayout. It replaces whatever the
 * container held, then attaches a video listener.
 */
package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.solbevik.poppygame.customAd.CustomBanner;

public final class BannerContainerCallback
        implements NativeAd.OnNativeAdLoadedListener {

    /**
     * The banner is used only to build the video listener.
     */
    public final CustomBanner banner;

    public final FrameLayout container;

    public BannerContainerCallback(CustomBanner banner, FrameLayout container) {
        this.banner = banner;
        this.container = container;
    }

    // Puts the loaded ad into the container and hands its video controller the banner's listener.
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdView adView = new NativeAdView(container.getContext());
        adView.setNativeAd(nativeAd);
        // Clearing first leaves one ad view in the container even when ads load repeatedly into
        // it.
        container.removeAllViews();
        container.addView(adView);
        nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new BannerAdListener(banner));
    }
}
