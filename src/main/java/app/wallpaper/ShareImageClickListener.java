/*
 * Shares the image shown in the activity's wallpaperView. The bitmap is written as a PNG into the
 * app cache, exposed through a FileProvider content Uri, and sent with an ACTION_SEND chooser
 * together with a text line naming the app. Clicks do nothing unless the view holds a
 * BitmapDrawable.
 */
package app.wallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.solbevik.poppygame.R;
import com.solbevik.poppygame.activity.ViewSelectedWallpaperActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ShareImageClickListener implements View.OnClickListener {
    public final ViewSelectedWallpaperActivity activity;

    public ShareImageClickListener(ViewSelectedWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wallpaperView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) activity.wallpaperView.getDrawable()).getBitmap();
            Objects.requireNonNull(activity);
            Log.d("shareTextOnPhoto", "ResourceReady More Share");
            // The file name is fixed, so each share overwrites the previous file in the cache
            // directory.
            File share = new File(activity.getCacheDir(), "shareImagegasstation.png");
            FileOutputStream fileOut;
            Uri bmpUri;
            try {
                fileOut = new FileOutputStream(share);
                // PNG is lossless, so the quality value 90 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOut);
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared in the manifest, or getUriForFile throws IllegalArgumentException.
                bmpUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", share);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bmpUri = null;
            }

            Intent i = new Intent(Intent.ACTION_SEND);
            // A wildcard image type lets any app that accepts images appear in the chooser.
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_STREAM, bmpUri);
            i.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " Try it NOW! https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName());
            activity.startActivity(Intent.createChooser(i, "Share"));
        }
    }
}
