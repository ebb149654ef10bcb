/*
 * Wraps one SharedPreferences file, opened by name and mode in the constructor and exposed through
 * the public preferences field.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    public SharedPreferences preferences;

    public static SharedPrefs instance = null;

    public SharedPrefs(Context context, String prefsFile, int mode) {
        preferences = context.getSharedPreferences(prefsFile, mode);
    }
}
