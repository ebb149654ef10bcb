package app.ads;

import android.widget.FrameLayout;

import com.solbevik.poppygame.customAd.CustomBanner;

/**
 * Keeps a banner and the frame it is placed into together for this callback.
 */
public final class BannerContainerCallback
        implements c.c.b.b.a.b0.b_2.c_2 {

    public final CustomBanner banner;

    public final FrameLayout container;

    public BannerContainerCallback(CustomBanner banner, FrameLayout container) {
        this.banner = banner;
        this.container = container;
    }
}
