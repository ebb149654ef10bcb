/*
 * Base for the app's Robolectric tests. Before each test it resets the static ad, config,
 * preference and API state, deletes saved JSON files and sets an empty remote config. It offers
 * helpers to set config values, write PNG files and serve them from a local WallpaperApiServer.
 * Other helpers start activities, follow the activity one asked to start, and run the main looper
 * until background work finishes. The server from serveImages is stopped after each test.
 */
package com.solbevik.poppygame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solbevik.poppygame.customAd.AppOpenManager;
import com.solbevik.poppygame.customAd.MyApplication;
import com.solbevik.poppygame.retrofit.APIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.ads.AdUtils;
import app.ads.InterstitialAdManager;
import app.utils.SharedPrefs;
import wallpaperapi.WallpaperApiServer;

/** Resets the app's static state, and gives the tests remote config values, images and the API replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public WallpaperApiServer server;

    @Before
    public void resetApp() throws Exception {
        // Config counts as fetched, so ads are not skipped unless a test says otherwise.
        AdUtils.ready = true;
        AdUtils.failed = false;
        AdUtils.loading = false;
        // Static fields are set back, so an ad, flag or cached client from an earlier test does
        // not carry over.
        InterstitialAdManager.loadedInterstitial = null;
        AppOpenManager.appOpenAdsEnabled = true;
        AppOpenManager.isShowingAd = false;
        SharedPrefs.instance = null;
        APIClient.retrofit = null;
        // Removes files the app wrote under its data folder in an earlier test; a missing folder
        // is fine.
        deleteTree(new File("/data/data/com.solbevik.poppygame/json_files"));
        config("{}");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Activates these remote config values, as the splash's fetch does. */
    public static void config(String json) throws Exception {
        // Writes the JSON to a temp file named by the remoteconfig.file property, then gets the
        // instance and calls fetchAndActivate, so later reads return these values.
        File file = File.createTempFile("remote-config", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("remoteconfig.file", file.getPath());
        MyApplication.instance.remoteConfig = FirebaseRemoteConfig.getInstance();
        MyApplication.instance.remoteConfig.fetchAndActivate();
    }

    /** Serves count images from a new folder and points the app at the server. */
    public void serveImages(int count) throws Exception {
        File folder = Files.createTempDirectory("wallpapers").toFile();
        // Files are named wall1.png to wallN.png; a count of zero leaves the folder empty.
        for (int i = 1; i <= count; i++) {
            image(new File(folder, "wall" + i + ".png"));
        }
        server = WallpaperApiServer.start(folder, 0);
        // Set before the app builds its API client; resetApp cleared the cached one.
        System.setProperty("wallpaper.api.url", server.url());
    }

    public static void image(File file) throws Exception {
        // A blank 40 by 60 RGB image is enough for the app to decode and list.
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    public static void deleteTree(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain or missing file, so the recursion stops there and
        // delete runs on the path itself.
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity can be followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing or different intent fails the test and reports what was actually started.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void idle() {
        // Runs the tasks now queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work (network, Glide, AsyncTask) gives the condition. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus a 20 ms sleep, about ten seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
