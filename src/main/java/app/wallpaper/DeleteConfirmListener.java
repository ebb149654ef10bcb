/*
 * Deletes the file of the viewer's current image and drops its path. Then it either returns to My
 * Creation or redraws the pager on a page that still exists.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.content.Intent;

import com.solbevik.poppygame.activity.CreationViewerActivity;
import com.solbevik.poppygame.activity.MyCreationActivity;

import java.io.File;

/**
 * Yes: deletes the shown image's file; back to My Creation when none is left.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CreationViewerActivity activity;

    public DeleteConfirmListener(CreationViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // currentPosition is one-based, so the list index is one less; the path is removed even
        // when delete returns false.
        new File(activity.imagePaths.remove(activity.currentPosition - 1)).delete();
        if (activity.imagePaths.isEmpty()) {
            activity.startActivity(new Intent(activity, MyCreationActivity.class));
            activity.finish();
            return;
        }
        // Clamps to the new size. With 3 images at position 3, removing index 2 leaves 2 paths and
        // position 2, the new last image. At position 1, the next image slides into place.
        activity.currentPosition = Math.min(activity.currentPosition, activity.imagePaths.size());
        // Setting the adapter again makes the pager rebuild its pages before the clamped item is
        // selected.
        activity.pager.setAdapter(activity.pagerAdapter);
        activity.pager.setCurrentItem(activity.currentPosition - 1);
    }
}
