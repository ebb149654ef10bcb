package app.ads;

import c.c.b.b.a.r;

import com.solbevik.poppygame.customAd.CustomBanner;

@SuppressWarnings("EmptyMethod")
public class BannerAdListener extends r.a_2 {

    /**
     * The banner argument is not stored, and this listener reacts to nothing.
     */
    public BannerAdListener(CustomBanner bannerControl) {
    }

    @Override
    public void a() {

    }
}
