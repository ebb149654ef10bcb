/*
 * Routes a view click to the given activity's onBackPressed handling.
 */
package app.wallpaper;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class BackButtonClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    public BackButtonClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
