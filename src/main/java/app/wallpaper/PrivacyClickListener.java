/*
 * Opens the privacy policy in whatever handles ACTION_VIEW, taking the address from the
 * privacy_policy_url string resource.
 */
package app.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbevik.poppygame.R;
import com.solbevik.poppygame.activity.MainActivity;

/**
 * Opens the privacy policy page.
 */
public class PrivacyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
