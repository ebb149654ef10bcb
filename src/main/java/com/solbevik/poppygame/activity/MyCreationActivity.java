/*
 * Gallery of the images saved in a folder named after the app inside the public Downloads
 * directory. onCreate sets up the ads and toolbar, assigns a fresh static createdImagePaths list
 * and starts LoadImagesTask. That task scans the folder off the main thread and then, back on the
 * main thread, fills a two-column grid or shows the empty view. CreationViewerActivity copies the
 * same static list, and openViewer starts that viewer for the adapter's selected position and
 * closes the gallery. Back shows an interstitial and returns to MainActivity only once it is
 * closed.
 */
package com.solbevik.poppygame.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ads.InterstitialAdManager;
import app.gallery.GalleryAdapter;
import app.wallpaper.MyCreationAdListener;
import app.wallpaper.BackButtonClickListener;

import com.solbevik.poppygame.R;
import com.solbevik.poppygame.customAd.CustomBanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity {

    public GalleryAdapter gridAdapter;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public Toolbar toolbar;
    public InterstitialAdManager interstitialAd;
    /**
     * CreationViewerActivity reads this list and copies it, and each onCreate assigns a new list
     * to it.
     */
    public static ArrayList<String> createdImagePaths;

    static {
        new ArrayList<>();
    }

    /**
     * Reads GalleryAdapter's static imagePaths and selectedPosition, so selectedPosition must be a
     * valid index into imagePaths. The id extra is zero-based, and the viewer adds one to it.
     */
    public static void openViewer(MyCreationActivity activity) {
        Intent intent = new Intent(activity, CreationViewerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("video_type", "FromVideoAlbum");
        intent.putExtra("android.intent.extra.TEXT", GalleryAdapter.imagePaths.get(GalleryAdapter.selectedPosition));
        intent.putExtra("id", GalleryAdapter.selectedPosition);
        activity.startActivity(intent);
        // The gallery is finished after starting the viewer, and the viewer's back path starts a
        // new gallery.
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        interstitialAd.onAdClosedListener = new InterstitialAdManager.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MyCreationActivity.this, MainActivity.class);
                // setFlags replaces any earlier flags with CLEAR_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        };
        interstitialAd.showAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        CustomBanner customBanner = findViewById(R.id.customBanner);
        customBanner.loadAd(this, "remote_my_creation_banner_type", "remote_my_creation_banner_id", "remote_my_creation_native_id");
        CustomBanner customNative = findViewById(R.id.customNative);
        customNative.loadAd(this, "remote_my_creation_native_type", "remote_my_creation_banner_id", "remote_my_creation_native_id");

        interstitialAd = new InterstitialAdManager(this);
        interstitialAd.configure("remote_my_creation_inter_ad_on_off", "remote_my_creation_inter_id");
        interstitialAd.adCallback = new MyCreationAdListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar_myCreation);
        setSupportActionBar(toolbar);
        emptyView = findViewById(R.id.rlNoImage);
        // The new list must be assigned before LoadImagesTask is constructed, because the task
        // captures the static field when it is created.
        createdImagePaths = new ArrayList<>();
        createdImagePaths.clear();

        new LoadImagesTask().execute();
        toolbar.setNavigationOnClickListener(new BackButtonClickListener(this));
    }

    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        // The list of the screen that started this scan; a recreated screen's scan fills its own.
        public final ArrayList<String> createdImagePaths = MyCreationActivity.createdImagePaths;

        @Override
        @SuppressLint("InlinedApi")
        public void onPreExecute() {
            progressDialog = new ProgressDialog(MyCreationActivity.this);
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Preparing for Images");
            // The dialog cannot be cancelled by the user, so it stays up until onPostExecute
            // cancels it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + getResources().getString(R.string.app_name));
            // listFiles returns null when the folder is missing or cannot be read; the list then
            // stays empty and the empty view is shown.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Only regular files whose names end in .jpg, .jpeg or .png are kept, and the
                    // match is case-sensitive. For example, a.jpg, b.PNG and c.txt yield only
                    // a.jpg.
                    if (f.isFile() && (f.getName().endsWith(".jpg") || f.getName().endsWith(".jpeg") || f.getName().endsWith(".png"))) {
                        createdImagePaths.add(f.getAbsolutePath());
                    }
                }
                // Reverses the order that listFiles returned. For example, [a.jpg, b.png, c.jpeg]
                // becomes [c.jpeg, b.png, a.jpg].
                Collections.reverse(createdImagePaths);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            Log.d("Size", "=>" + createdImagePaths.size());
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // The adapter and the two-column layout are built in every case, but the adapter is
            // attached only when at least one image was found.
            gridAdapter = new GalleryAdapter(MyCreationActivity.this, createdImagePaths);
            GridLayoutManager mLayoutManager = new GridLayoutManager(MyCreationActivity.this, 2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setVisibility(View.VISIBLE);

            // The empty view is turned on only if it is currently GONE. For example, with zero
            // paths and a GONE empty view, the grid is hidden and the empty view is shown.
            if (createdImagePaths.isEmpty() && emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            // With one or more paths, a visible empty view is hidden and the grid keeps the
            // visibility set above.
            if (createdImagePaths.size() > 0) {
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                recyclerView.setAdapter(gridAdapter);
            }
            super.onPostExecute(aVoid);
        }
    }
}
