/*
 * Click handler for a permission dialog button that quits the app. finishAffinity() finishes this
 * activity and those below it in its task.
 */
package app.permissions;

import android.content.DialogInterface;

import com.solbevik.poppygame.permissions.PermissionsActivity;

public class PermissionExitListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public PermissionExitListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
