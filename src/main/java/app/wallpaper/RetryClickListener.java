/*
 * Lets the wallpaper list try its fetch again after a connection failure. It swaps the no-internet
 * view for the progress bar first, so the bar shows while fetchWallpapers runs.
 */
package app.wallpaper;

import android.view.View;

import com.solbevik.poppygame.activity.WallpaperListActivity;

/**
 * Hides the no-internet view and fetches the wallpapers again.
 */
public class RetryClickListener implements View.OnClickListener {
    public final WallpaperListActivity activity;

    public RetryClickListener(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noInternetView.setVisibility(View.GONE);
        activity.progressBarView.setVisibility(View.VISIBLE);
        activity.fetchWallpapers();
    }
}
