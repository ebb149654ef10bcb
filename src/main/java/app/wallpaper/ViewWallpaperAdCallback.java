package app.wallpaper;

import com.solbevik.poppygame.activity.ViewSelectedWallpaperActivity;

import app.ads.InterstitialAdManager;

/**
 * Closing and dismissing the ad both start a SaveWallpaperTask, and each call creates a new task
 * instance.
 */
public class ViewWallpaperAdCallback implements InterstitialAdManager.WallpaperAdCallback {
    public final ViewSelectedWallpaperActivity activity;

    public ViewWallpaperAdCallback(ViewSelectedWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // A new SaveWallpaperTask is built on every call rather than reusing one.
        activity.new SaveWallpaperTask().execute();
    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdDismissed() {
        activity.new SaveWallpaperTask().execute();
    }
}
