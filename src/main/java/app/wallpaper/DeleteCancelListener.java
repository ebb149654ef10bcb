/*
 * Dismisses the delete confirmation dialog on No and leaves the image file, the path list and the
 * pager as they were.
 */
package app.wallpaper;

import android.content.DialogInterface;

import com.solbevik.poppygame.activity.CreationViewerActivity;

/**
 * No: closes the delete dialog.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final CreationViewerActivity activity;

    public DeleteCancelListener(CreationViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
