/*
 * On click, asks the ViewSelectedWallpaperActivity to show its interstitial under the my-creation
 * remote-config keys.
 */
package app.wallpaper;

import android.view.View;

import com.solbevik.poppygame.activity.ViewSelectedWallpaperActivity;

import java.util.Objects;

public class MyCreationAdClickListener implements View.OnClickListener {
    public final ViewSelectedWallpaperActivity activity;

    public MyCreationAdClickListener(ViewSelectedWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException right away if the listener was built with a null activity,
        // before the field is accessed.
        Objects.requireNonNull(activity);
        activity.interstitialAd.showInterstitialAd("remote_my_creation_inter_ad_on_off", "remote_my_creation_inter_id");
    }
}
