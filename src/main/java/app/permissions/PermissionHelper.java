/*
 * Finds which permissions are still missing and, if any are, passes them with the handler to
 * PermissionsActivity. The handler travels in a static field that the activity reads, so it must
 * be set before the start.
 */
package app.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.solbevik.poppygame.permissions.PermissionsActivity;

import java.util.ArrayList;

public class PermissionHelper {

    /**
     * Calls handler.onDismissed at once when every permission is granted; otherwise asks for the
     * missing ones in PermissionsActivity, which reports back to the handler.
     */
    public static void request(Context context, String[] permissions, String rationale, Bundle options, PermissionHandler handler) {
        ArrayList<String> missing = missing(context, permissions);
        if (missing.isEmpty()) {
            handler.onDismissed();
            return;
        }
        // Set before the start; PermissionsActivity calls this handler when it grants or denies.
        PermissionsActivity.handler = handler;
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putStringArrayListExtra("permissions", missing);
        context.startActivity(intent);
    }

    // The ones of these permissions that are not granted yet.
    public static ArrayList<String> missing(Context context, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Checks the app's own grant state; an empty array gives an empty list, which request
            // treats as all granted.
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
