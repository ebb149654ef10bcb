/*
 * Opens the wallpaper viewer for the list activity when its interstitial is closed or dismissed.
 */
package app.wallpaper;

import com.solbevik.poppygame.activity.WallpaperListActivity;

import app.ads.InterstitialAdManager;

public class WallpaperListAdCallback implements InterstitialAdManager.WallpaperAdCallback {
    public final WallpaperListActivity activity;

    public WallpaperListAdCallback(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        WallpaperListActivity.openWallpaperViewer(activity);
    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdDismissed() {
        WallpaperListActivity.openWallpaperViewer(activity);
    }
}
