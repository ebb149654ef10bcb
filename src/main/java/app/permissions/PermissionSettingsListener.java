/*
 * Opens the system app details screen for this package so the user can grant permissions by hand.
 */
package app.permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solbevik.poppygame.permissions.PermissionsActivity;

public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public PermissionSettingsListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package-scheme URI built from the package name selects this app's own settings page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        // The activity receives the result with request code 6739.
        activity.startActivityForResult(intent, 6739);
    }
}
