/*
 * Home screen that loads ads, optionally shows a promo banner for another app, and sends its two
 * buttons through an interstitial before acting. onClick stores a code in pendingAction and asks
 * the ad manager to show an ad. runPendingAction, a static method that takes the activity, reads
 * that code and either requests storage permissions or opens MyCreationActivity. The back key
 * likewise waits for the ad-closed callback before opening ExitActivity.
 */
package com.solbevik.poppygame.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdUtils;
import app.ads.InterstitialAdManager;
import app.permissions.PermissionHelper;
import app.wallpaper.MainAdListener;
import app.wallpaper.MoreAppsClickListener;
import app.wallpaper.PermissionCallback;
import app.wallpaper.PrivacyClickListener;

import com.bumptech.glide.Glide;
import com.solbevik.poppygame.R;
import com.solbevik.poppygame.customAd.CustomBanner;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    public Button startButton;
    public Button myCreationButton;
    public TextView privacyPolicyText;
    public InterstitialAdManager adManager;
    /**
     * These are the permissions requested when the pending code is 101.
     */
    public String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * onClick sets this to 101 for start or 102 for my creations, and runPendingAction reads it.
     * It is never reset to DEFAULT_STATE in this class, so a later call repeats the last action.
     */
    public int pendingAction = DEFAULT_STATE;

    public static void runPendingAction(MainActivity activity) {
        switch (activity.pendingAction) {
            case 101:
                // The two middle arguments are null, and the result goes to a PermissionCallback
                // bound to this activity.
                PermissionHelper.request(activity, activity.storagePermissions, null, null, new PermissionCallback(activity));
                break;
            case 102:
                Intent myCreationsIntent = new Intent(activity, MyCreationActivity.class);
                activity.startActivity(myCreationsIntent);
                // The home screen is finished after the gallery opens, so leaving the gallery
                // relies on the gallery's own route back home.
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // ExitActivity is opened only inside this callback, so it depends on the ad manager
        // calling onAdClosed.
        adManager.onAdClosedListener = new InterstitialAdManager.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                startActivity(intent);
                finish();
            }
        };
        adManager.showAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        CustomBanner customNative = findViewById(R.id.customNative);
        customNative.loadAd(this, "remote_main_screen_native_type", "remote_main_screen_banner_id", "remote_main_screen_native_id");
        CustomBanner customBanner = findViewById(R.id.customBanner);
        customBanner.loadAd(this, "remote_main_screen_banner_type", "remote_main_screen_banner_id", "remote_main_screen_native_id");

        adManager = new InterstitialAdManager(this);
        adManager.configure("remote_main_screen_inter_ad_on_off", "remote_main_screen_inter_id");
        adManager.adCallback = new MainAdListener(this);

        final ImageView ivGetMoreBanner = findViewById(R.id.imgGetMoreBanner);
        // The banner is shown only when the fetched value is exactly "1". A null or any other
        // value hides it with INVISIBLE, which still keeps its space in the layout.
        String bannerOnOff = AdUtils.fetchAdId(this, "remote_show_more_banner_on_off");
        if (bannerOnOff != null && bannerOnOff.equals("1")) {
            ivGetMoreBanner.setVisibility(View.VISIBLE);

            String moreAppPackageName = AdUtils.fetchAdId(this, "remote_show_more_banner_package_name");
            String moreAppImageUrl = AdUtils.fetchAdId(this, "remote_show_more_banner_image_url");
            Glide.with(this).load(moreAppImageUrl).into(ivGetMoreBanner);

            // The listener receives the fetched package name, which may be null if that key has no
            // value.
            ivGetMoreBanner.setOnClickListener(new MoreAppsClickListener(this, moreAppPackageName));

        } else {
            ivGetMoreBanner.setVisibility(View.INVISIBLE);
        }

        startButton = findViewById(R.id.btnStart);
        myCreationButton = findViewById(R.id.btnMyCreation);
        privacyPolicyText = findViewById(R.id.tvPrivacyPolicy);
        startButton.setOnClickListener(this);
        myCreationButton.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(new PrivacyClickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnMyCreation) {
            pendingAction = 102;
            // The code is stored before the ad is requested, so any later call to runPendingAction
            // sees it. Each button passes its own pair of keys rather than the pair given to
            // configure.
            adManager.showInterstitialAd("remote_my_creation_inter_ad_on_off", "remote_my_creation_inter_id");
        } else if (id == R.id.btnStart) {
            pendingAction = 101;
            adManager.showInterstitialAd("remote_wallpaper_list_inter_ad_on_off", "remote_wallpaper_list_inter_id");
        } else {
            // Clicks from any other view leave pendingAction unchanged.
            return;
        }
    }
}
