/*
 * Opens the tapped saved image in the creation viewer once the interstitial on My Creation closes;
 * dismissals reach onAdClosed through the default onAdDismissed.
 */
package app.wallpaper;

import com.solbevik.poppygame.activity.MyCreationActivity;

import app.ads.InterstitialAdManager;

/**
 * After the ad, opens the tapped saved image in the viewer.
 */
public class MyCreationAdListener implements InterstitialAdManager.WallpaperAdCallback {
    public final MyCreationActivity activity;

    public MyCreationAdListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        MyCreationActivity.openViewer(activity);
    }
}
