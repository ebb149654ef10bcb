/*
 * Checks the app's edge rules: how JsonFileStore validates entries and caches them, and how
 * WallpaperListActivity picks between cache and network. It covers the list's reaction to no
 * network, an error status and a stopped server, and that saving refuses a name climbing out of
 * its folder. It ends with how PermissionsActivity treats a plain or a permanently blocked storage
 * denial. The tests share the quotes file, the photo_frame_pref timestamp and static fields on
 * WallpaperAdapter and APIClient, so each test sets what it needs before starting an activity.
 */
package com.solbevik.poppygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.solbevik.poppygame.activity.MainActivity;
import com.solbevik.poppygame.activity.ViewSelectedWallpaperActivity;
import com.solbevik.poppygame.activity.WallpaperListActivity;
import com.solbevik.poppygame.permissions.PermissionsActivity;
import com.solbevik.poppygame.retrofit.APIClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.data.AdIds;
import app.gallery.WallpaperAdapter;
import app.utils.JsonFileStore;
import wallpaperapi.WallpaperApiServer;

public class RulesTest extends AppTestBase {
    /**
     * Cache file for category gasstation: saveQuotes writes it and the list screen reads it in
     * place of a fetch.
     */
    private static final File QUOTES = new File("/data/data/com.solbevik.poppygame/json_files/Quotes_gasstation.json");
    /**
     * Both storage permissions, in the order their results are passed to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Builds one entry with exactly the seven keys saveQuotes keeps. Img_name carries the id, so a
     * cached entry such as cached1 can be told apart from a fetched one.
     */
    private static JSONObject entry(int id) throws Exception {
        return new JSONObject().put("Child_Frame_Category_Id", id).put("FrameCategory_Id", "397").put("Status", "1")
                .put("Img_name", "cached" + id).put("thumbnail_img", "t").put("Img_full_url", "f").put("IsHorizontal", "1");
    }

    @Test
    public void saveQuotesKeepsSevenKeysAndDropsTheWholeSaveWhenOneIsMissing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject incomplete = entry(2);
        // Without Status, entry 2 has six keys, which makes saveQuotes write no file at all, even
        // though entry 1 is complete.
        incomplete.remove("Status");
        JSONObject bad = new JSONObject().put("data", new JSONArray().put(entry(1)).put(incomplete));
        JsonFileStore.saveQuotes(context, bad, "gasstation");
        assertFalse(QUOTES.exists());
        // The eighth key, extra, is stripped on save, so the stored object has exactly the seven
        // known keys.
        JsonFileStore.saveQuotes(context, new JSONObject().put("data", new JSONArray().put(entry(1).put("extra", "x"))), "gasstation");
        JSONArray saved = new JSONArray(JsonFileStore.readQuotesJson(context, "gasstation"));
        assertEquals(7, saved.getJSONObject(0).length());
    }

    /**
     * Seeds a one-entry cache and stamps its load time ageMillis in the past, as a decimal
     * millisecond string, in the preference the list screen compares against. For example, 600000
     * makes it ten minutes old.
     */
    private void cache(long ageMillis) throws Exception {
        Files.write(QUOTES.toPath(), new JSONArray().put(entry(1)).toString().getBytes());
        RuntimeEnvironment.getApplication().getSharedPreferences("photo_frame_pref", 0).edit()
                .putString("pref_last_load_quotes_gasstation", String.valueOf(System.currentTimeMillis() - ageMillis)).commit();
    }

    @Test
    public void theCacheIsUsedWhileFreshAndRefetchedWhenStale() throws Exception {
        serveImages(3);
        // Runs before cache because Files.write does not create a missing parent folder.
        JsonFileStore.getJsonDirectory(RuntimeEnvironment.getApplication());
        // Ten minutes old counts as fresh: the list shows the single cached entry although the
        // server offers three.
        cache(TimeUnit.MINUTES.toMillis(10));
        WallpaperListActivity fresh = start(WallpaperListActivity.class);
        assertEquals(1, fresh.recyclerView.getAdapter().getItemCount());
        assertEquals("cached1", WallpaperAdapter.wallpapers.get(0).bannerId);

        // Two hours old counts as stale, so the list refetches and shows the server's three
        // images. The freshness limit lies between these two ages.
        cache(TimeUnit.HOURS.toMillis(2));
        WallpaperListActivity stale = start(WallpaperListActivity.class);
        // Waits for three laid-out children, not just an adapter, since the refetch finishes after
        // start returns.
        waitFor(() -> stale.recyclerView.getAdapter() != null && stale.recyclerView.getChildCount() == 3);
        assertEquals(3, stale.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void spacingDecorationOffsetsTheFirstRowOnly() throws Exception {
        serveImages(4);
        WallpaperListActivity list = start(WallpaperListActivity.class);
        waitFor(() -> list.recyclerView.getChildCount() == 4);
        Rect first = new Rect();
        Rect second = new Rect();
        // Child 2 must get a top offset and child 3 none. getItemOffsets is called directly with a
        // null State, which this decoration accepts.
        list.recyclerView.getItemDecorationAt(0).getItemOffsets(first, list.recyclerView.getChildAt(2), list.recyclerView, null);
        list.recyclerView.getItemDecorationAt(0).getItemOffsets(second, list.recyclerView.getChildAt(3), list.recyclerView, null);
        assertTrue(first.top > 0);
        assertEquals(0, second.top);
    }

    @Test
    public void noNetworkAFailedCallOrAnErrorStatusShowsNoInternetAndRetryRefetches() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored. With none active, the list shows its
        // no-internet view as soon as it starts.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WallpaperListActivity offline = start(WallpaperListActivity.class);
        assertEquals(View.VISIBLE, offline.noInternetView.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        serveImages(2);
        // A base path the server does not serve yields an error status, which must also show
        // no-internet and hide the progress bar.
        System.setProperty("wallpaper.api.url", server.url() + "missing/");
        WallpaperListActivity notFound = start(WallpaperListActivity.class);
        waitFor(() -> notFound.noInternetView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notFound.progressBarView.getVisibility());
        // Cleared so the next request builds its client from the restored URL instead of the
        // missing/ base.
        APIClient.retrofit = null;
        System.setProperty("wallpaper.api.url", server.url());
        // Extracts the port from a URL ending in :port/, so that ...:41234/ gives 41234, letting
        // the restarted server take the address the client already uses.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        // A new folder holding one image, so after the restart the list can show exactly one item.
        File folder = Files.createTempDirectory("again").toFile();
        image(new File(folder, "again.png"));
        // With the server stopped, the next request fails outright, the third route to the
        // no-internet view.
        server.stop();
        WallpaperListActivity failed = start(WallpaperListActivity.class);
        waitFor(() -> failed.noInternetView.getVisibility() == View.VISIBLE);
        // Restarted on the same port before retry is pressed; retry must hide no-internet at once
        // and refetch the single image.
        server = WallpaperApiServer.start(folder, port);
        failed.retryButton.performClick();
        assertEquals(View.GONE, failed.noInternetView.getVisibility());
        waitFor(() -> failed.recyclerView.getAdapter() != null);
        assertEquals(1, failed.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void saveWallpaperTaskWritesNothingForANameThatLeavesTheFolder() throws Exception {
        serveImages(1);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Created so the .. steps in the name resolve through real folders.
        new File(downloads, "Poppy Wallpapers/Poppy Wallpapers_x").mkdirs();
        AdIds wallpaper = new AdIds();
        // Under Downloads/Poppy Wallpapers this becomes Poppy Wallpapers_x/../../../escaped.png.
        // The three .. steps climb back past Downloads, landing at escaped.png beside it, which
        // the save must refuse.
        wallpaper.bannerId = "x/../../../escaped";
        // In AdIds the image URL travels in appOpenId and the file name in bannerId.
        wallpaper.appOpenId = server.url() + "files/wall1.png";
        ArrayList<AdIds> wallpapers = new ArrayList<>();
        wallpapers.add(wallpaper);
        // The instance is discarded: the viewer reads the static wallpapers list at
        // selectedPosition, which this constructor call and the next line set up.
        new WallpaperAdapter(RuntimeEnvironment.getApplication(), wallpapers);
        WallpaperAdapter.selectedPosition = 0;
        ViewSelectedWallpaperActivity viewer = start(ViewSelectedWallpaperActivity.class);
        waitFor(() -> viewer.wallpaperView.getDrawable() != null);
        viewer.downloadButton.performClick();
        waitFor(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(downloads.getParentFile(), "escaped.png").exists());
        assertFalse(viewer.isFinishing());
    }

    /**
     * Start on main without storage granted opens PermissionsActivity; it is returned so a test
     * can answer its request.
     */
    private PermissionsActivity askFromMain(MainActivity main) {
        main.startButton.performClick();
        idle();
        return next(main, PermissionsActivity.class);
    }

    /**
     * Fakes a denial of both permissions, where -1 is PERMISSION_DENIED. askAgain sets whether
     * Android would still show a rationale: true for a plain denial, false for one blocked from
     * asking again.
     */
    private static void answer(PermissionsActivity activity, boolean askAgain) {
        for (String permission : STORAGE) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        // 6937 must equal the code the activity requested with, as the tests check through
        // getLastRequestedPermission.
        activity.onRequestPermissionsResult(6937, STORAGE, new int[]{-1, -1});
    }

    /**
     * Presses a button on the latest dialog, then idles so the effects of its handler land.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void aDeniedPermissionOffersRetryThenDenies() throws Exception {
        MainActivity main = start(MainActivity.class);
        PermissionsActivity permissions = askFromMain(main);
        assertEquals(6937, shadowOf(permissions).getLastRequestedPermission().requestCode);
        answer(permissions, true);
        // After a plain denial, the dialog's positive button asks again with the same code. Its
        // negative button toasts Permission Denied. and finishes only PermissionsActivity.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(6937, shadowOf(permissions).getLastRequestedPermission().requestCode);
        answer(permissions, true);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        assertTrue(permissions.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aBlockedPermissionSendsToSettingsAndGoesOnOnceGranted() throws Exception {
        MainActivity main = start(MainActivity.class);
        PermissionsActivity permissions = askFromMain(main);
        // A blocked denial offers Settings instead of asking again.
        answer(permissions, false);
        click(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(permissions).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Result code 0 is RESULT_CANCELED, so reaching the list shows that the activity rechecks
        // the grant rather than trusting the result code.
        shadowOf(permissions).receiveResult(settings, 0, null);
        next(main, WallpaperListActivity.class);

        // Storage is revoked again for a new main, where the negative button on the blocked dialog
        // just finishes.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        PermissionsActivity exiting = askFromMain(start(MainActivity.class));
        answer(exiting, false);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(exiting.isFinishing());
    }
}
