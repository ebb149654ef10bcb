/*
 * Overrides none of the callback's defaults, so a closed, dismissed or failed ad in the creation
 * viewer leads to no action.
 */
package app.wallpaper;

import com.solbevik.poppygame.activity.CreationViewerActivity;

import app.ads.InterstitialAdManager;

/**
 * The creation viewer's ad callback; the viewer leaves only by back, through onAdClosedListener.
 */
public class AdLoadListener implements InterstitialAdManager.WallpaperAdCallback {
    public final CreationViewerActivity activity;

    public AdLoadListener(CreationViewerActivity activity) {
        this.activity = activity;
    }
}
