/*
 * Shows the saved images in a swipeable pager, opened at the position passed in the intent, with
 * share buttons and a delete menu for the image on screen. onCreate copies the static path list
 * from MyCreationActivity, sets up the ads, and wires the pager, share icons and toolbar. The
 * anonymous pagerAdapter builds one Glide-loaded ImageView per path. currentPosition is kept one
 * above the pager index, and every share path reads imagePaths at currentPosition - 1. Back
 * navigation first shows an interstitial and returns to the gallery only from its ad-closed
 * callback.
 */
package com.solbevik.poppygame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.ads.InterstitialAdManager;
import app.wallpaper.AdLoadListener;
import app.wallpaper.DeleteCancelListener;
import app.wallpaper.DeleteConfirmListener;
import app.wallpaper.PagerChangeListener;
import app.wallpaper.BackButtonClickListener;

import com.solbevik.poppygame.R;
import com.solbevik.poppygame.customAd.CustomBanner;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CreationViewerActivity extends AppCompatActivity implements View.OnClickListener {
    public File imageFile;
    public Toolbar toolbar;
    public ViewPager pager;
    /**
     * This is the screen's own copy of the gallery paths. getCount and instantiateItem read it, so
     * it must be filled before setAdapter is called.
     */
    public ArrayList<String> imagePaths;
    /**
     * This index is one-based: onCreate sets it to the intent's id plus one. For example, id 0
     * gives 1, and a share then uses imagePaths.get(0).
     */
    public int currentPosition = 1;
    public ImageView fbShare;
    public ImageView whatsAppShare;
    public ImageView instaShare;
    public ImageView moreShare;
    public InterstitialAdManager adManager ;

    /**
     * Shares the current image to a single app: str is the target package name and str2 is the
     * name shown in the toast. The intent is bound with setPackage only when that package is
     * found. Otherwise nothing is started and the user is told to install str2.
     */
    public void shareToApp(String str, String str2) {
        String string = getResources().getString(R.string.app_name);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, string);
        Uri fromFile = Uri.fromFile(new File(this.imagePaths.get(this.currentPosition - 1)));
        intent.setType("image/*");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, fromFile);
        PackageManager packageManager = getPackageManager();
        // The target app counts as installed only if its package info can be found
        boolean isAppInstalled = false;
        try {
            packageManager.getPackageInfo(str, PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (isAppInstalled) {
            intent.setPackage(str);
            // The chooser still wraps the bound intent, so it offers only that package's matching
            // activities.
            startActivity(Intent.createChooser(intent, "Share Image"));
            return;
        }
        Toast.makeText(this, "Please Install " + str2, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // The return to the gallery runs only in this callback, so it depends on the ad manager
        // calling onAdClosed. Each back press replaces the listener.
        adManager.onAdClosedListener = new InterstitialAdManager.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(CreationViewerActivity.this, MyCreationActivity.class);
                startActivity(intent);
                finish();
            }
        };
        adManager.showAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePaths = new ArrayList<>();
        // The paths are copied one by one, so later changes to the static list do not alter this
        // pager. That list is assigned only in MyCreationActivity.onCreate, which must have run in
        // this process first.
        for (int i = 0; i < MyCreationActivity.createdImagePaths.size(); i++) {
            imagePaths.add(MyCreationActivity.createdImagePaths.get(i));
        }
        setContentView(R.layout.view_pager);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        adManager = new InterstitialAdManager(this);
        adManager.configure("remote_creation_view_pager_inter_ad_on_off", "remote_creation_view_pager_inter_id");
        adManager.adCallback = new AdLoadListener(this);

        CustomBanner customBanner = findViewById(R.id.customBanner);
        // Both CustomBanner views get the same banner and native id keys; they differ only in the
        // first, type key.
        customBanner.loadAd(this, "remote_creation_view_pager_banner_type", "remote_creation_view_pager_banner_id", "remote_creation_view_pager_native_id");

        CustomBanner customNative = findViewById(R.id.customNative);
        customNative.loadAd(this, "remote_creation_view_pager_native_type", "remote_creation_view_pager_banner_id", "remote_creation_view_pager_native_id");

        toolbar = findViewById(R.id.toolbar_view_pager);
        pager = findViewById(R.id.pager);
        fbShare = findViewById(R.id.imgFbShare);
        whatsAppShare = findViewById(R.id.imgWhatsAppShare);
        instaShare = findViewById(R.id.imgInstashare);
        moreShare = findViewById(R.id.imgMoreShare);
        // The intent must carry an int extra named id. openViewer puts the gallery's zero-based
        // selected position there, so one is added here.
        currentPosition = getIntent().getExtras().getInt("id") + 1;

        // Builds two pages on each side of the current one, so neighbouring pages are already
        // loaded when the user swipes to them.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        // The pager index is the one-based position minus one, which is the same slot the share
        // code reads.
        pager.setCurrentItem(currentPosition - 1);

        Drawable drawable = getResources().getDrawable(R.drawable.arrow_back);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);

        fbShare.setOnClickListener(this);
        instaShare.setOnClickListener(this);
        moreShare.setOnClickListener(this);
        whatsAppShare.setOnClickListener(this);
        // Page changes and toolbar navigation are handled by separate listener classes that each
        // receive this activity.
        pager.setOnPageChangeListener(new PagerChangeListener(this));
        toolbar.setNavigationOnClickListener(new BackButtonClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete item opens a dialog. The method returns true for every item, so no
        // selection is passed on to the superclass.
        if (item.getItemId() == R.id.action_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialogMain);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure you want to Delete?");
            DeleteConfirmListener confirmListener = new DeleteConfirmListener(this);
            builder.setPositiveButton("Yes", confirmListener);
            DeleteCancelListener cancelListener = new DeleteCancelListener(this);
            builder.setNegativeButton("No", cancelListener);
            builder.create().show();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        String appName;
        String packageName;
        // Three of the icons only pick a package and a label, then continue to shareToApp; the
        // more-share icon builds its own intent and returns before reaching it.
        switch (view.getId()) {
            case R.id.imgFbShare:
                appName = "Facebook";
                packageName = "com.facebook.katana";
                break;
            case R.id.imgInstashare:
                appName = "Instagram";
                packageName = "com.instagram.android";
                break;
            case R.id.imgMoreShare:
                String value = getResources().getString(R.string.app_name);
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, value);
                Uri uri = Uri.fromFile(new File(imagePaths.get(currentPosition - 1)));
                i.setType("image/jpg");
                i.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(i, "Share Image"));
                return;
            case R.id.imgWhatsAppShare:
                appName = "Whatsapp";
                packageName = "com.whatsapp";
                break;
            // Any other view id does nothing.
            default:
                return;
        }
        shareToApp(packageName, appName);
    }

    /**
     * The adapter is created with the activity, before onCreate runs, but it reads imagePaths only
     * when the pager calls it, which happens after setAdapter.
     */
    public PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(CreationViewerActivity.this);
            // Glide loads the file path into the new view asynchronously. The view is added to the
            // container before it is returned, as PagerAdapter requires.
            Glide.with(CreationViewerActivity.this).load(imagePaths.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, because that view is the object
            // passed back in.
            container.removeView((View) object);
        }
    };
}
