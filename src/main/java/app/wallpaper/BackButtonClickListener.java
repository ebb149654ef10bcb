package app.wallpaper;

import android.view.View;

import com.solbevik.poppygame.activity.WallpaperListActivity;

/**
 * Sends the click to the activity's back handling, like the system back key.
 */
public class BackButtonClickListener implements View.OnClickListener {
    public final WallpaperListActivity activity;

    public BackButtonClickListener(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
