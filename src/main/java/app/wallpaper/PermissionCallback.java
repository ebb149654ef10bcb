/*
 * Receives the all-granted signal, either at once from PermissionHelper or later from
 * PermissionsActivity, and replaces the main screen with the wallpaper list.
 */
package app.wallpaper;

import android.content.Intent;

import com.solbevik.poppygame.activity.MainActivity;
import com.solbevik.poppygame.activity.WallpaperListActivity;

import app.permissions.PermissionHandler;

/**
 * Storage permissions granted: opens the wallpaper list in place of the main screen.
 */
public class PermissionCallback extends PermissionHandler {
    public final MainActivity activity;

    public PermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.startActivity(new Intent(activity, WallpaperListActivity.class));
        // Finishing main takes it off the back stack, so back from the list does not return to it.
        activity.finish();
    }
}
