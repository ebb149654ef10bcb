/*
 * Opens the store details page for the package name it was given, by sending an ACTION_VIEW intent
 * with the package appended to the store URL.
 */
package app.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbevik.poppygame.activity.MainActivity;

/**
 * Opens the store page of the advertised package.
 */
public class MoreAppsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String packageName;

    public MoreAppsClickListener(MainActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
