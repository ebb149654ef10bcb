/*
 * Shows one wallpaper picked in the wallpaper list, with banner and native ads, and lets the user
 * save it as a PNG, share it or set it. The image comes from the static
 * WallpaperAdapter.wallpapers list at WallpaperAdapter.selectedPosition. The saved file name uses
 * the entry at position, read from the "pos" extra; WallpaperListActivity.openWallpaperViewer
 * passes selectedPosition as "pos", so both point to the same entry. SaveWallpaperTask captures
 * the image view on the UI thread, writes the file in the background and then opens
 * MyCreationActivity. Back goes through an interstitial before returning to the list.
 */
package com.solbevik.poppygame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAdManager;
import app.data.AdIds;
import app.gallery.WallpaperAdapter;
import app.wallpaper.MyCreationAdClickListener;
import app.wallpaper.SetWallpaperClickListener;
import app.wallpaper.ShareImageClickListener;
import app.wallpaper.ViewWallpaperAdCallback;

import com.bumptech.glide.Glide;
import com.solbevik.poppygame.R;
import com.solbevik.poppygame.customAd.CustomBanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ViewSelectedWallpaperActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;
    public InterstitialAdManager interstitialAd;
    public ImageView downloadButton;
    public int position = 0;
    public ImageView shareButton;
    public ImageView setWallpaperButton;
    public ImageView wallpaperView;

    /**
     * Saving runs in three AsyncTask phases that share bitmap and saved: capture on the UI thread,
     * write in the background, then report on the UI thread.
     */
    public  class SaveWallpaperTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public Bitmap bitmap;
        /**
         * Set only after the PNG is written and the media scan is requested; it stays false on any
         * failure or rejected path.
         */
        public boolean saved;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The view is drawn into the bitmap here, on the UI thread.
            wallpaperView.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(wallpaperView.getDrawingCache());
            wallpaperView.setDrawingCacheEnabled(false);
            progressDialog = new ProgressDialog(ViewSelectedWallpaperActivity.this, R.style.AppDialog);
            progressDialog.setMessage("Saving image");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void objArr[]) {


            // The target folder is Downloads/<app_name>; mkdirs is tried only when that folder is
            // missing.
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + File.separator + getResources().getString(R.string.app_name));
            if (!file.exists()) {
                file.mkdirs();
            }

            String imageFrameName = WallpaperAdapter.wallpapers.get(position).bannerId;

            // The name is app_name, an underscore, the entry's bannerId and ".png". For example,
            // app_name "Poppy" and bannerId "sunset" give "Poppy_sunset.png".
            File imagePathFile = new File(file, getResources().getString(R.string.app_name) + "_" + imageFrameName+".png");
            // bannerId comes from the Img_name field of the downloaded list, so the resolved path
            // is checked first. A name such as "../x" resolves outside the folder, the task
            // returns with saved still false, and the user sees "Image not saved".
            if (!isInsideFolder(file, imagePathFile)) {
                return null;
            }
            imagePathFile.toString();
            String absolutePath = imagePathFile.getAbsolutePath();

            // An earlier save of the same wallpaper is deleted and replaced.
            if(imagePathFile.exists())
                imagePathFile.delete();

            try (FileOutputStream fileOutputStream = new FileOutputStream(imagePathFile)) {
                // PNG is lossless, so the quality argument 80 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                fileOutputStream.flush();
                // Scanning the new file adds it to the media store, so gallery apps can list it
                // without waiting for a system rescan.
                MediaScannerConnection.scanFile(
                        ViewSelectedWallpaperActivity.this, new String[]{absolutePath}, new String[]{"image/png"}, null);
                saved = true;
            } catch (Exception exception) {
                // Any write failure leaves saved false.
                exception.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A failure while dismissing is only logged, so the result below is still reported.
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!saved) {
                Toast.makeText(ViewSelectedWallpaperActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // After a successful save the user goes to MyCreationActivity and this screen is
            // closed.
            startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
            finish();
        }
    }

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved first. The separator
     * appended to the base stops a sibling folder from matching by prefix: with base "/d/App/",
     * "/d/App/x.png" passes but "/d/AppOther/x.png" does not. If either path can't be resolved,
     * the result is false.
     */
    private static boolean isInsideFolder(File folder, File target) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Back doesn't call super. The screen leaves only when the interstitial manager reports that
     * the ad closed, and it then returns to WallpaperListActivity.
     */
    @Override
    public void onBackPressed() {
        interstitialAd.onAdClosedListener = new InterstitialAdManager.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                Intent mainActivityIntent = new Intent(ViewSelectedWallpaperActivity.this, WallpaperListActivity.class);
                startActivity(mainActivityIntent);
                finish();
            }
        };
        interstitialAd.showAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_selected_wallpaper);
        CustomBanner bannerAdView = findViewById(R.id.customBanner);
        // The banner and native views read different type keys but share the same banner and
        // native id keys.
        bannerAdView.loadAd(ViewSelectedWallpaperActivity.this,
                "remote_view_wallpaper_banner_type",
                "remote_view_wallpaper_banner_id",
                "remote_view_wallpaper_native_id");

        // Set up in onCreate so that it exists before onBackPressed uses it.
        interstitialAd = new InterstitialAdManager(this);
        interstitialAd.configure("remote_view_wallpaper_inter_ad_on_off", "remote_view_wallpaper_inter_id");
        interstitialAd.adCallback = new ViewWallpaperAdCallback(this);

        //native
        CustomBanner customNativeAdView = findViewById(R.id.customNative);
        customNativeAdView.loadAd(ViewSelectedWallpaperActivity.this,
                "remote_view_wallpaper_native_type",
                "remote_view_wallpaper_banner_id",
                "remote_view_wallpaper_native_id");
        wallpaperView = findViewById(R.id.ivWallpaper);

        setWallpaperButton = findViewById(R.id.ivSetWallpaper);
        downloadButton = findViewById(R.id.ivDownload);
        shareButton = findViewById(R.id.ivShare);

        ArrayList<AdIds> wallpaperData = new ArrayList<>();
        getIntent();
        String categoryName = getIntent().getStringExtra("wallpaper_name");

        downloadButton.setOnClickListener(new MyCreationAdClickListener(this));
        shareButton.setOnClickListener(new ShareImageClickListener(this));
        setWallpaperButton.setOnClickListener(new SetWallpaperClickListener(this));

        if (getIntent() != null) {
            ArrayList<AdIds> wallData = (ArrayList<AdIds>) getIntent().getSerializableExtra("arr");
            // Falls back to 0 when "pos" is missing.
            position = getIntent().getIntExtra("pos", 0);
            Log.i("viewWallpaperPos", position + "::::" + WallpaperAdapter.wallpapers.get(WallpaperAdapter.selectedPosition).appOpenId);
        }
        // The entry's appOpenId is loaded as the image; entries built by
        // WallpaperListActivity.showWallpapers carry Img_full_url there.
        // WallpaperAdapter.wallpapers must already hold an entry at selectedPosition, or get
        // throws.
        Glide.with(this).load(WallpaperAdapter.wallpapers.get(WallpaperAdapter.selectedPosition).appOpenId).into(wallpaperView);
    }


}
