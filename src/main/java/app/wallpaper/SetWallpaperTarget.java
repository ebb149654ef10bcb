/*
 * Glide target that takes a loaded bitmap and installs it as the system wallpaper, showing a toast
 * for success or for IOException.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.solbevik.poppygame.R;
import com.solbevik.poppygame.activity.ViewSelectedWallpaperActivity;

import java.io.IOException;

public class SetWallpaperTarget extends CustomTarget {
    public final ViewSelectedWallpaperActivity activity;

    public SetWallpaperTarget(ViewSelectedWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The raw CustomTarget delivers an Object; this cast relies on the request being built
        // with asBitmap, as SetWallpaperClickListener does.
        Bitmap bitmap = (Bitmap) resource;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        try {
            wallpaperManager.setBitmap(bitmap);
            Toast.makeText(activity, activity.getString(R.string.wallpaper_changed), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, activity.getString(R.string.wallpaper_change_failed), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Left empty because this target keeps no reference to the bitmap after onResourceReady.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
