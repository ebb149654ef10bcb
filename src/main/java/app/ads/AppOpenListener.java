package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.solbevik.poppygame.customAd.AppOpenManager;

public class AppOpenListener extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenListener(AppOpenManager appOpenManager) {
        super();
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    // Clears the shown ad, resets the showing flag and loads the next ad.
    @Override
    public void onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null;
        // The flag is static, so it is shared by every AppOpenManager instance.
        AppOpenManager.isShowingAd = false;
        appOpenManager.fetchAd();
    }

    // Marks an app open ad as showing.
    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
