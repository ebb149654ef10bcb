/*
 * Tests My Creation and the creation viewer against PNG files written into the public Downloads
 * folder. It checks the listing and the empty state, and that the tapped image opens on the right
 * page. It also checks that a screen recreated during the background scan lists each file once,
 * plus the viewer's paging, sharing and delete dialog. Screens are reached by clicks and followed
 * with next, and waitFor covers the background scan.
 */
package com.solbevik.poppygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import com.solbevik.poppygame.activity.CreationViewerActivity;
import com.solbevik.poppygame.activity.MainActivity;
import com.solbevik.poppygame.activity.MyCreationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationTest extends AppTestBase {

    private File saved(int count) throws Exception {
        // The folder and the file name prefix are where the app's scan finds saved images, which
        // the listing tests depend on.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Poppy Wallpapers");
        folder.mkdirs();
        for (int i = 1; i <= count; i++) image(new File(folder, "Poppy Wallpapers_wall" + i + ".png"));
        return folder;
    }

    private MyCreationActivity openMyCreation() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.myCreationButton.performClick();
        idle();
        MyCreationActivity creation = next(main, MyCreationActivity.class);
        // The scan runs in the background, so the test waits until the grid adapter is set.
        waitFor(() -> creation.gridAdapter != null);
        return creation;
    }

    @Test
    public void myCreationListsTheSavedImagesAndOpensTheTappedOne() throws Exception {
        saved(3);
        MyCreationActivity creation = openMyCreation();
        assertEquals(3, creation.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, creation.emptyView.getVisibility());
        // Tapping the third tile opens the viewer on pager item 2, which currentPosition holds as
        // 3.
        creation.recyclerView.getChildAt(2).performClick();
        idle();
        CreationViewerActivity viewer = next(creation, CreationViewerActivity.class);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(3, viewer.currentPosition);

        for (int i = 0; i < creation.toolbar.getChildCount(); i++) {
            // Clicks every ImageButton in the toolbar to reach its navigation button; the screen
            // then starts MainActivity.
            if (creation.toolbar.getChildAt(i) instanceof ImageButton) creation.toolbar.getChildAt(i).performClick();
        }
        idle();
        next(creation, MainActivity.class);
    }

    @Test
    public void aScreenRecreatedDuringTheScanListsEachImageOnce() throws Exception {
        saved(3);
        List<Runnable> scans = new ArrayList<>();
        // Captured scans do not run, so the first screen and the recreated one both start scans
        // that are held back.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<MyCreationActivity> creation = Robolectric.buildActivity(MyCreationActivity.class).setup();
        creation.recreate();
        // Running both held scans after the recreate checks that the new screen lists the 3 files
        // once, not 6 items.
        scans.forEach(Runnable::run);
        idle();
        assertEquals(3, creation.get().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void myCreationWithoutImagesShowsTheEmptyView() throws Exception {
        MyCreationActivity creation = openMyCreation();
        assertEquals(View.VISIBLE, creation.emptyView.getVisibility());
        assertEquals(View.GONE, creation.recyclerView.getVisibility());
    }

    @Test
    public void viewerPagesSharesAndDeletesTheShownImage() throws Exception {
        saved(3);
        MyCreationActivity creation = openMyCreation();
        creation.recyclerView.getChildAt(0).performClick();
        idle();
        CreationViewerActivity viewer = next(creation, CreationViewerActivity.class);
        // Pager item 1 is the second image, so PagerChangeListener sets position 2.
        viewer.pager.setCurrentItem(1);
        idle();
        assertEquals(2, viewer.currentPosition);
        String shown = viewer.imagePaths.get(1);

        viewer.fbShare.performClick();
        // With no app for that button installed, the tap only shows a toast.
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing the package lets the next share go on to a chooser whose wrapped intent
        // targets it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        viewer.whatsAppShare.performClick();
        // The chooser wraps the share intent in EXTRA_INTENT; its stream is the file shown on the
        // current page.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(Uri.fromFile(new File(shown)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.moreShare.performClick();
        share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(shown)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Opening the delete item and pressing the negative button keeps the file.
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(shown).exists());
        // The positive button deletes the file. 3 images at position 2 leave 2 pages, and the
        // clamped position 2 points at the former third image, which still exists.
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(shown).exists());
        assertEquals(2, viewer.pager.getAdapter().getCount());
        assertTrue(new File(viewer.imagePaths.get(viewer.currentPosition - 1)).exists());
    }
}
