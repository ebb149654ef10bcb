/*
 * Holds shared ad state and helpers. The static flags record how the remote config load went.
 * fetchAdId reads an ad unit id from remote config and caches it in SharedPreferences. A tagged
 * log helper and a dp-to-pixel converter round it out.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solbevik.poppygame.customAd.MyApplication;

@SuppressWarnings("unused")
public class AdUtils {

    /**
     * ready, failed and loading are public static and shared app-wide. ConfigCallback sets ready
     * and failed as opposites and clears loading.
     */
    public static boolean ready = true;
    public static boolean failed = false;
    public static boolean loading = false;

    // Uses the remote config value and caches it; falls back to the cached value when it is empty.
    public static String fetchAdId(Activity activity, String key) {
        // The returned value must be non-null, because length() is called on it next.
        String fromFirebase = MyApplication.instance.getConfigString(activity, key);
        log(key + " interstitial from firebase value " + fromFirebase);
        SharedPreferences sp = activity.getSharedPreferences("custom_ads", Context.MODE_PRIVATE);
        String asset_id;
        if (fromFirebase.length() == 0) {
            asset_id = sp.getString(key, "");
            log(key + " interstitial from pref  value " + asset_id);
        } else {
            sp.edit().putString(key, fromFirebase).apply();
            asset_id = fromFirebase;
        }
        return asset_id;
    }

    public static void log(String data) {
        Log.i("CUSTAD", String.valueOf(data));
    }

    public static int dpToPx(Context context, int dp) {
        float d = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, for example 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * d + 0.5f);
    }

}
