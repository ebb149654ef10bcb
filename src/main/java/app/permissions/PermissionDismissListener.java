/*
 * Despite its name it implements OnCancelListener and behaves like PermissionCancelListener: a
 * cancelled dialog calls deny().
 */
package app.permissions;

import android.content.DialogInterface;

import com.solbevik.poppygame.permissions.PermissionsActivity;

public class PermissionDismissListener implements DialogInterface.OnCancelListener {
    public final PermissionsActivity activity;

    public PermissionDismissListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.deny();
    }
}
