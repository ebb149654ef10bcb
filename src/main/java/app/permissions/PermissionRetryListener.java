/*
 * Handles a retry dialog: the positive button asks again for the activity's permissions with
 * request code 6937, and any other button counts as denial.
 */
package app.permissions;

import android.content.DialogInterface;

import com.solbevik.poppygame.permissions.PermissionsActivity;

public class PermissionRetryListener implements DialogInterface.OnClickListener {

    public final PermissionsActivity activity;

    public PermissionRetryListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.requestPermissions(activity.toArray(activity.permissions), 6937);
        } else {
            activity.deny();
        }
    }
}
