package app.ads;

import c.c.b.b.a.l;

import com.solbevik.poppygame.customAd.AppOpenManager;

public class AppOpenListener extends l {

    public final AppOpenManager appOpenManager;

    public AppOpenListener(AppOpenManager appOpenManager) {
        super();
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void b(c.c.b.b.a.a_2 adError) {
    }

    // Clears the shown ad, resets the showing flag and loads the next ad.
    @Override
    public void a() {
        appOpenManager.appOpenAd = null;
        // The flag is static, so it is shared by every AppOpenManager instance.
        AppOpenManager.isShowingAd = false;
        appOpenManager.fetchAd();
    }

    // Marks an app open ad as showing.
    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }
}
