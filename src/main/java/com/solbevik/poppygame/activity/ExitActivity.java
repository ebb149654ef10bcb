/*
 * Asks whether to leave the app. The yes button turns off app-open ads and finishes every activity
 * in the task below and including this one, while the no button and the back key both return to
 * MainActivity and close this screen. Two CustomBanner views load this screen's ads in onCreate.
 */
package com.solbevik.poppygame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.solbevik.poppygame.R;
import com.solbevik.poppygame.customAd.AppOpenManager;
import com.solbevik.poppygame.customAd.CustomBanner;

public class ExitActivity extends AppCompatActivity {
    public Button yesButton, noButton;

    @Override
    public void onBackPressed() {
        // Starts a new MainActivity instead of going back through the back stack, then finishes so
        // that this screen is not left underneath it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exit_application);
        CustomBanner customBanner = findViewById(R.id.customBanner);
        customBanner.loadAd(this, "remote_exit_banner_type", "remote_exit_banner_id", "remote_exit_native_id");
        CustomBanner customBanner2 = findViewById(R.id.customNative);
        customBanner2.loadAd(this, "remote_exit_native_type", "remote_exit_banner_id", "remote_exit_native_id");
        yesButton = findViewById(R.id.btnYes);
        noButton = findViewById(R.id.btnNo);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // AppOpenManager.appOpenAdsEnabled is set false before finishAffinity closes this activity and
                    // the ones below it in the task. Any exception is only printed, and the screen
                    // stays open.
                    AppOpenManager.appOpenAdsEnabled = false;
                    finishAffinity();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        // This is reached only if printing the trace itself throws; in that case
                        // just this activity is finished.
                        finish();
                        ex.printStackTrace();
                    }
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no button reuses the back-key path, so both lead to MainActivity.
                onBackPressed();
            }
        });
    }
}
