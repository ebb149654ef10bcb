/*
 * Walks the main path with storage granted. Start on main opens the list filled from the served
 * images and writes the quotes cache. The viewer for one item then sets it as wallpaper, shares it
 * through the app's provider authority and saves a PNG into Downloads before moving on to
 * MyCreationActivity.
 */
package com.solbevik.poppygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.solbevik.poppygame.activity.MainActivity;
import com.solbevik.poppygame.activity.MyCreationActivity;
import com.solbevik.poppygame.activity.ViewSelectedWallpaperActivity;
import com.solbevik.poppygame.activity.WallpaperListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class WallpaperFlowTest extends AppTestBase {

    /**
     * Granting both permissions up front makes start on main skip PermissionsActivity.
     */
    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void startWithPermissionsOpensTheListFilledFromTheApi() throws Exception {
        serveImages(3);
        grantStorage();
        MainActivity main = start(MainActivity.class);
        main.startButton.performClick();
        idle();
        WallpaperListActivity list = next(main, WallpaperListActivity.class);
        waitFor(() -> list.recyclerView.getAdapter() != null);
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.progressBarView.getVisibility());
        // The fetch also writes the gasstation cache file, which a later start within its
        // freshness window reads instead.
        assertTrue(new File("/data/data/com.solbevik.poppygame/json_files/Quotes_gasstation.json").exists());
    }

    @Test
    public void viewerSetsSharesAndSavesTheWallpaper() throws Exception {
        serveImages(2);
        grantStorage();
        WallpaperListActivity list = start(WallpaperListActivity.class);
        waitFor(() -> list.recyclerView.getChildCount() == 2);
        // Child 1 is tapped, so the viewer shows wallpapers.get(1), whose bannerId later names the
        // saved file.
        list.recyclerView.getChildAt(1).performClick();
        idle();
        ViewSelectedWallpaperActivity viewer = next(list, ViewSelectedWallpaperActivity.class);
        waitFor(() -> viewer.wallpaperView.getDrawable() != null);

        viewer.setWallpaperButton.performClick();
        assertEquals("Wallpaper changed", ShadowToast.getTextOfLatestToast());

        viewer.shareButton.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // Share goes through a chooser, so the ACTION_SEND intent sits in its EXTRA_INTENT, and
        // the stream URI must use the app's provider authority.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.solbevik.poppygame.provider", uri.getAuthority());

        viewer.downloadButton.performClick();
        // Saving finishes later; the viewer finishes once the file is written and has started
        // MyCreationActivity.
        waitFor(viewer::isFinishing);
        String name = app.gallery.WallpaperAdapter.wallpapers.get(1).bannerId;
        // Saved as Downloads/Poppy Wallpapers/Poppy Wallpapers_<bannerId>.png, so bannerId b2
        // gives Poppy Wallpapers_b2.png. The path is passed as the message so a failure names it.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Poppy Wallpapers/Poppy Wallpapers_" + name + ".png");
        assertTrue(saved.getPath(), saved.length() > 0);
        assertNotNull(next(viewer, MyCreationActivity.class));
    }
}
