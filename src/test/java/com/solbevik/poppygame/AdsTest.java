/*
 * Checks the ad paths under Robolectric: an interstitial on the main screen before the wallpaper
 * list opens, and banner and native slots filled or hidden by type. It also covers an app-open ad
 * shown when the app returns, and the cached ad id and config string rules of AdUtils and
 * MyApplication. Each test sets remote config through config before the screens read it and checks
 * messages under the "Ads" log tag.
 */
package com.solbevik.poppygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.solbevik.poppygame.activity.MainActivity;
import com.solbevik.poppygame.activity.SplashActivity;
import com.solbevik.poppygame.activity.WallpaperListActivity;
import com.solbevik.poppygame.customAd.CustomBanner;
import com.solbevik.poppygame.customAd.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdUtils;
import app.ads.InterstitialAdManager;

public class AdsTest extends AppTestBase {

    private static boolean logged(String text) {
        // Matches by prefix, so a message that carries more text after the checked part still
        // counts.
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.startsWith(text));
    }

    @Test
    public void anInterstitialShowsThenTheScreenMovesOn() throws Exception {
        config("{\"remote_main_screen_inter_ad_on_off\":\"1\",\"remote_main_screen_inter_id\":\"main-inter\","
                + "\"remote_wallpaper_list_inter_ad_on_off\":\"1\",\"remote_wallpaper_list_inter_id\":\"list-inter\"}");
        // Granting storage lets the start button pass the permission check and go on to the
        // wallpaper list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        // Runs the queued main-looper work before the tap.
        idle();
        main.startButton.performClick();
        assertTrue(logged("InterstitialAd shown: main-inter"));
        // The shown ad has been used up and cleared, and the list screen has not been created yet
        // to load another.
        assertNull(InterstitialAdManager.loadedInterstitial);
        next(main, WallpaperListActivity.class);
    }

    @Test
    public void bannerAndNativeArePlacedOrHidden() throws Exception {
        config("{\"remote_main_screen_banner_type\":\"banner\",\"remote_main_screen_native_type\":\"native\","
                + "\"remote_main_screen_banner_id\":\"banner-id\",\"remote_main_screen_native_id\":\"native-id\"}");
        MainActivity main = start(MainActivity.class);
        idle();
        CustomBanner banner = main.findViewById(R.id.customBanner);
        CustomBanner nativeAd = main.findViewById(R.id.customNative);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(nativeAd.getChildAt(0) instanceof NativeAdView);

        // Types other than "banner" and "native" hide both slots; a new activity reads the new
        // values.
        config("{\"remote_main_screen_banner_type\":\"0\",\"remote_main_screen_native_type\":\"off\"}");
        MainActivity plain = start(MainActivity.class);
        assertEquals(View.GONE, plain.findViewById(R.id.customBanner).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.customNative).getVisibility());
    }

    @Test
    public void anAppOpenAdShowsWhenTheAppComesBack() throws Exception {
        config("{\"remote_app_open_id\":\"open-id\"}");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solbevik.poppygame");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        idle();
        // Main is built from the intent the splash started, as the system would do.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        // The splash stops after main has started, so the count does not reach zero here.
        splash.pause().stop().destroy();
        idle();
        main.pause().stop();
        // Stopping alone shows nothing; the ad can only appear on the next start.
        assertTrue(!logged("AppOpenAd shown"));
        // Restarting raises the started count from zero, which triggers the show.
        main.restart().start().resume();
        assertTrue(logged("AppOpenAd shown: open-id"));
    }

    @Test
    public void fetchAdIdKeepsTheCachedIdWhenTheFetchedOneIsEmpty() throws Exception {
        MainActivity main = start(MainActivity.class);
        config("{\"remote_exit_banner_id\":\"first\"}");
        assertEquals("first", AdUtils.fetchAdId(main, "remote_exit_banner_id"));
        // An empty config keeps the cached value for a key seen before, while a key never seen
        // gives the empty string.
        config("{}");
        assertEquals("first", AdUtils.fetchAdId(main, "remote_exit_banner_id"));
        assertEquals("", AdUtils.fetchAdId(main, "remote_exit_native_id"));
    }

    @Test
    public void getConfigStringIsEmptyWhileLoadingAndRefetchesAfterAFailure() throws Exception {
        MainActivity main = start(MainActivity.class);
        config("{\"splash_interval\":\"100\"}");
        // While a fetch is running, the value reads as empty.
        AdUtils.loading = true;
        assertEquals("", MyApplication.instance.getConfigString(main, "splash_interval"));
        AdUtils.loading = false;
        AdUtils.failed = true;
        // After a failure the call also starts a new fetch, shown by loading turning true; idle
        // finishes it, and the value is then served.
        assertEquals("", MyApplication.instance.getConfigString(main, "splash_interval"));
        assertTrue(AdUtils.loading);
        idle();
        assertTrue(AdUtils.ready);
        assertEquals("100", MyApplication.instance.getConfigString(main, "splash_interval"));
    }
}
