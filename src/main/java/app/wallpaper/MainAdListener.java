/*
 * Runs the main screen's pending button action once its interstitial ends. Because onAdClosed is
 * overridden, dismissals reach it through the default onAdDismissed.
 */
package app.wallpaper;

import com.solbevik.poppygame.activity.MainActivity;

import app.ads.InterstitialAdManager;

/**
 * After the main screen's ad, runs the action of the button that was tapped.
 */
public class MainAdListener implements InterstitialAdManager.WallpaperAdCallback {
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        MainActivity.runPendingAction(activity);
    }
}
