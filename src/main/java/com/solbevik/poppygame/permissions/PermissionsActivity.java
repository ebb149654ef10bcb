/*
 * Runs the system permission prompt for the list PermissionHelper passed in and reports the
 * outcome to the static handler PermissionHelper set. After the prompt it checks the real grant
 * state again and grants when nothing is missing. Otherwise it shows a dialog whose buttons lead
 * to another try or to the app settings. On return from settings it checks once more and either
 * grants or denies; both paths finish the activity.
 */
package com.solbevik.poppygame.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import app.permissions.PermissionCancelListener;
import app.permissions.PermissionDismissListener;
import app.permissions.PermissionExitListener;
import app.permissions.PermissionHandler;
import app.permissions.PermissionHelper;
import app.permissions.PermissionRetryListener;
import app.permissions.PermissionSettingsListener;

import java.util.ArrayList;

/**
 * Asks for the permissions still missing (request code 6937), offers a retry after a denial and
 * the app's settings (result code 6739) after "don't ask again".
 */
public class PermissionsActivity extends Activity {

    public static PermissionHandler handler;
    public ArrayList<String> permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayListExtra("permissions");
        // The extra holds only the permissions PermissionHelper.missing found, so the prompt does
        // not ask for granted ones.
        requestPermissions(toArray(permissions), 6937);
    }

    public String[] toArray(ArrayList<String> list) {
        return list.toArray(new String[0]);
    }

    /**
     * Passes the still-missing permissions to handler.showDenied, then closes.
     */
    public void deny() {
        handler.showDenied(this, permissions);
        finish();
    }

    public void grant() {
        handler.onDismissed();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        // Checks the grant state again instead of reading grantResults, so the list shrinks to
        // what is still missing.
        permissions = PermissionHelper.missing(this, toArray(permissions));
        if (permissions.isEmpty()) {
            grant();
            return;
        }
        boolean blocked = false;
        for (String permission : permissions) {
            // A missing permission whose rationale should not be shown counts as blocked; one such
            // permission is enough to pick the settings dialog.
            blocked |= !shouldShowRequestPermissionRationale(permission);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Permission required");
        if (blocked) {
            builder.setMessage("Allow the storage permission in the app's settings to go on.")
                    .setPositiveButton("Settings", new PermissionSettingsListener(this))
                    .setNegativeButton("Exit", new PermissionExitListener(this))
                    .setOnCancelListener(new PermissionDismissListener(this));
        } else {
            PermissionRetryListener retryListener = new PermissionRetryListener(this);
            builder.setMessage("The storage permission is needed to show and save wallpapers.")
                    .setPositiveButton("Retry", retryListener)
                    .setNegativeButton("Deny", retryListener)
                    .setOnCancelListener(new PermissionCancelListener(this));
        }
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return carrying this request code is handled; any other result is ignored.
        if (requestCode == 6739) {
            permissions = PermissionHelper.missing(this, toArray(permissions));
            if (permissions.isEmpty()) {
                grant();
            } else {
                deny();
            }
        }
    }
}
