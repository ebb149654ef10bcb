/*
 * Sets the device wallpaper from the image shown in the activity's wallpaperView. If the view
 * holds a bitmap, it goes straight to WallpaperManager. If the BitmapDrawable has no bitmap, the
 * entry at WallpaperAdapter.selectedPosition is reloaded through Glide, and SetWallpaperTarget
 * sets it once it is ready. Both paths report success or failure with a toast.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.solbevik.poppygame.R;
import com.solbevik.poppygame.activity.ViewSelectedWallpaperActivity;

import app.gallery.WallpaperAdapter;

import java.io.IOException;
import java.util.Objects;

public class SetWallpaperClickListener implements View.OnClickListener {
    public final ViewSelectedWallpaperActivity activity;

    public SetWallpaperClickListener(ViewSelectedWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other drawable type, or no drawable, makes the click do nothing.
        if (activity.wallpaperView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) activity.wallpaperView.getDrawable()).getBitmap();
            Objects.requireNonNull(activity);
            if (bitmap == null) {
                // No bitmap in the view: load it as a bitmap through Glide and set it from the target
                RequestManager requestManager = Glide.with(activity);
                Objects.requireNonNull(requestManager);
                // Uses the appOpenId of the entry chosen in the list, so selectedPosition must
                // still point at the wallpaper being viewed.
                RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap().load(WallpaperAdapter.wallpapers.get(WallpaperAdapter.selectedPosition).appOpenId);
                requestBuilder.into(new SetWallpaperTarget(activity));
            } else {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
                try {
                    // setBitmap can throw IOException, which is caught below to show the failure
                    // toast instead of crashing.
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(activity, activity.getString(R.string.wallpaper_changed), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(activity, activity.getString(R.string.wallpaper_change_failed), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
