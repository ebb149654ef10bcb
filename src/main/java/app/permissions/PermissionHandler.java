/*
 * Base for permission result handlers: subclasses must supply onDismissed, and showDenied reports
 * refused permissions.
 */
package app.permissions;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onDismissed();

    public void showDenied(Context context, ArrayList<String> deniedList) {
        // The names are joined after a prefix, so CAMERA and RECORD_AUDIO log as "Denied: CAMERA
        // RECORD_AUDIO".
        StringBuilder permissions = new StringBuilder("Denied:");
        for (String permission : deniedList) {
            permissions.append(" ").append(permission);
        }
        Log.d("Permissions", permissions.toString());
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }

}
