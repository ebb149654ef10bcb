/*
 * Shows a four-step fade-in splash while Firebase Remote Config is fetched, then moves on to
 * MainActivity. Each onResume starts a fetch and a messaging token request. When the fetch
 * completes, onRemoteConfigFetched records the result in AdUtils' static flags, reads the splash
 * interval, schedules a fallback timer and runs the splash interstitial flow. The timer and the ad
 * callback both end in navigateToMain, which acts only once because the first call finishes the
 * activity. The handler field is shared between the fetch callback and onDestroy so that a pending
 * timer can be cancelled.
 */
package com.solbevik.poppygame.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import app.ads.AdUtils;
import app.ads.InterstitialAdManager;
import app.wallpaper.TokenListener;

import com.google.firebase.messaging.FirebaseMessaging;
import com.solbevik.poppygame.R;
import com.solbevik.poppygame.customAd.AppOpenManager;
import com.solbevik.poppygame.customAd.MyApplication;

public class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;
    public ImageView firstImage;
    public ImageView fourthImage;
    /**
     * Holds the pending fallback navigation; it is replaced on every completed fetch and cleared
     * in onDestroy.
     */
    public Handler handler;
    public Animation firstAnimation;
    public ImageView secondImage;
    public Animation secondAnimation;
    public ImageView thirdImage;
    public Animation thirdAnimation;

    public Animation fourthAnimation;

    public static void navigateToMain(SplashActivity activity) {
        // The splash timer and the splash ad may both get here; only the first one navigates.
        if (activity.isFinishing()) return;
        // Finishing the splash after starting MainActivity keeps it out of the back stack, so Back
        // from MainActivity doesn't return here.
        Intent mainActivityIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mainActivityIntent);
        activity.finish();
    }

    /**
     * Prefers the live remote value and caches it in the "custom_ads" preferences under the same
     * key. An empty remote value falls back to the last cached one, or to "" if none was ever
     * stored. For example, remote "5000" is stored and returned, and a later empty fetch still
     * returns "5000".
     */
    public final String getAdConfig(String str) {
        String configString = MyApplication.instance.getConfigString(this, str);
        AdUtils.log(str + " interstitial from firebase value " + configString);
        SharedPreferences sharedPreferences = getSharedPreferences("custom_ads", 0);
        if (configString.length() == 0) {
            configString = sharedPreferences.getString(str, "");
            AdUtils.log(str + " interstitial from pref  value " + configString);
        } else {
            sharedPreferences.edit().putString(str, configString).apply();
        }
        return configString;
    }
    /**
     * Runs when the fetch started in onResume completes, whether it succeeded or not.
     * AdUtils.ready and AdUtils.failed are always set to opposite values and loading is cleared,
     * so other code can tell the fetch is over.
     */
    public void onRemoteConfigFetched(Task<Boolean> task) {
        Log.d("CUSTAD", "Config params updated: ");
        if (task.isSuccessful()) {
            AdUtils.ready = true;
            Log.d("CUSTAD", "Config params updated: "+true);
            AdUtils.failed = false;
        } else {
            AdUtils.ready = false;
            AdUtils.failed  = true;
        }
        AdUtils.loading = false;
        // Fallback delay in milliseconds before leaving the splash. With splash_interval "5000"
        // the timer fires after 5 s and an empty value keeps 8000. A non-numeric value such as
        // "abc" throws NumberFormatException, which is caught and also leaves 8000.
        int splashIntervalInt = 8000;
        try {
            String splashInterval = getAdConfig("splash_interval");
            if (splashInterval != null && splashInterval.length() > 0) {
                splashIntervalInt = Integer.parseInt(splashInterval);
            }
            Log.i("CUSTAD","Splash interval "+splashInterval);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // new handler
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // Any timer from an earlier fetch was removed just above, so only one fallback navigation
        // is pending even when onResume runs more than once.
        handler = new Handler(Looper.getMainLooper());
        // Fallback: even if no ad ever calls back, the splash leaves after the interval.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToMain(SplashActivity.this);
            }
        }, splashIntervalInt);
        Log.i("CUSTAD","SplashActivity loadInterstitial");
        InterstitialAdManager interstitialAdManager = new InterstitialAdManager(this);
        // Every ad outcome in this method ends in this callback, which routes to the same guarded
        // navigateToMain as the timer.
        interstitialAdManager.adCallback = new InterstitialAdManager.WallpaperAdCallback() {
            @Override
            public void onAdFinished() {
                navigateToMain(SplashActivity.this);
            }
        };
        // A skipped ad finishes the splash at once, without waiting for the timer.
        if (interstitialAdManager.shouldSkipAd()) {
            InterstitialAdManager.WallpaperAdCallback wallpaperAdCallback = interstitialAdManager.adCallback;
            if (wallpaperAdCallback != null) {
                wallpaperAdCallback.onAdFinished();
            }
        } else {
            // A value of "0" turns the splash interstitial off; any other string continues to the
            // ad flow.
            String adOnOff = interstitialAdManager.getConfigValue("remote_splash_inter_ad_on_off");
            // onOffKey must be set here, before the tag is read below, because that read goes
            // through interstitialAdManager.onOffKey.
            interstitialAdManager.onOffKey = "remote_splash_inter_ad_on_off";
            if (!adOnOff.equals("0")) {
                String adId = interstitialAdManager.getConfigValue("remote_splash_inter_id");
                // Only an interstitial already held in the static loadedInterstitial can be shown
                // now. When none is held, this method doesn't end the splash itself and the posted
                // timer still does.
                if (InterstitialAdManager.loadedInterstitial != null) {
                    interstitialAdManager.adReady = false;
                    // Re-reads the same on/off key: "0" skips the ad, "1", "3" and "4" show it,
                    // and any other value skips it with a log.
                    String tagValue = interstitialAdManager.getConfigValue(interstitialAdManager.onOffKey);
                    if (tagValue.equals("0")) {
                        InterstitialAdManager.WallpaperAdCallback wallpaperAdCallback2 = interstitialAdManager.adCallback;
                        if (wallpaperAdCallback2 != null) {
                            wallpaperAdCallback2.onAdFinished();
                        }
                    } else if (tagValue.equals("1") || tagValue.equals("4") || tagValue.equals("3")) {
                        if (InterstitialAdManager.loadedInterstitial != null) {
                            interstitialAdManager.prepareToShow(false);
                            // The fallback timer is not cancelled when the ad is shown, so it can
                            // still fire while the ad is open; the isFinishing check in
                            // navigateToMain makes any second call do nothing.
                            InterstitialAdManager.loadedInterstitial.show(interstitialAdManager.activity);
                        } else {
                            InterstitialAdManager.WallpaperAdCallback wallpaperAdCallback3 = interstitialAdManager.adCallback;
                            if (wallpaperAdCallback3 != null) {
                                wallpaperAdCallback3.onAdFinished();
                                AdUtils.log("The interstitial ad wasn't ready yet.");
                            }
                        }
                    } else {
                        InterstitialAdManager.WallpaperAdCallback wallpaperAdCallback4 = interstitialAdManager.adCallback;
                        if (wallpaperAdCallback4 != null) {
                            wallpaperAdCallback4.onAdFinished();
                        }
                        AdUtils.log("The interstitial not show. tag not match ");
                    }
                }
                // A new ad is requested on every path that passes the on/off check, even right
                // after one was shown, using the id from remote_splash_inter_id.
                interstitialAdManager.loadAd(adId, true);
            } else {
                InterstitialAdManager.WallpaperAdCallback wallpaperAdCallback5 = interstitialAdManager.adCallback;
                if (wallpaperAdCallback5 != null) {
                    wallpaperAdCallback5.onAdFinished();
                }
            }
        }

        // Constructed here, after the fetch has completed whether or not it succeeded; the
        // instance is not kept in a field.
        new AppOpenManager(MyApplication.instance);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setSystemUiVisibility(4098);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(1024, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hooks
        firstImage = (ImageView) findViewById(R.id.ivImg1);
        secondImage = (ImageView) findViewById(R.id.ivImg2);
        thirdImage = (ImageView) findViewById(R.id.ivImg3);
        fourthImage = (ImageView) findViewById(R.id.ivImg4);

        firstAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.alpha_1);
        secondAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.alpha_2);
        thirdAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.alpha_3);
        fourthAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.alpha_4);

        // Only the first image is made visible here. The listeners below chain the rest, so
        // alpha_1 through alpha_4 play one after another, each starting when the previous one
        // ends.
        firstImage.setVisibility(View.VISIBLE);
        firstImage.startAnimation(firstAnimation);

        firstAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
            }

            public void onAnimationEnd(Animation anim) {
                secondImage.startAnimation(secondAnimation);
            }

            public void onAnimationRepeat(Animation anim) {

            }
        });
        secondAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
            }

            public void onAnimationEnd(Animation anim) {
                thirdImage.startAnimation(thirdAnimation);
            }

            public void onAnimationRepeat(Animation anim) {

            }
        });
        thirdAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
            }

            public void onAnimationEnd(Animation anim) {
                fourthImage.startAnimation(fourthAnimation);
            }

            public void onAnimationRepeat(Animation anim) {

            }
        });
        // The last animation ends the chain; leaving the splash is handled by the timer and the ad
        // callback, not by the animations.
        fourthAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
            }

            public void onAnimationEnd(Animation anim) {
            }

            public void onAnimationRepeat(Animation anim) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("CUSTAD", "Splashscreen onresume");

        // Remote config is set up again on every resume. The 2-second minimum fetch interval lets
        // nearly every fetch reach the server instead of returning cached values.
        MyApplication.instance.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setMinimumFetchIntervalInSeconds(2L);
        FirebaseRemoteConfigSettings settings = builder.build();

        MyApplication.instance.remoteConfig.setConfigSettingsAsync(settings);

        // Marked as loading before the fetch starts; onRemoteConfigFetched clears it.
        AdUtils.loading = true;
        // The listener is registered with this activity, so the Tasks API drops it if the activity
        // stops before the fetch completes.
        MyApplication.instance.remoteConfig.fetchAndActivate().addOnCompleteListener(this, this::onRemoteConfigFetched);
        FirebaseMessaging firebaseMessaging;
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance();
        }
        // The messaging token request runs alongside the config fetch and has no effect on when
        // the splash ends.
        firebaseMessaging.getToken()
                .addOnCompleteListener(TokenListener.INSTANCE);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending fallback timer so it can't start MainActivity after the splash is
        // gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
