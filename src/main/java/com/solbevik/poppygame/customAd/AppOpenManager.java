/*
 * Counts the app's started activities and reacts each time one starts. When the count rises from
 * zero, it shows a held app-open ad over the activity just started; otherwise it loads one. The
 * constructor registers the manager for lifecycle callbacks, so only starts after construction are
 * counted. currentActivity supplies the context for reading the ad id from config.
 */
package com.solbevik.poppygame.customAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdUtils;
import app.ads.AppOpenListener;

/**
 * Shows an app-open ad when an activity of the app comes back to the foreground, and keeps the
 * next one loaded.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    public static boolean isShowingAd = false;
    // Set false on exit: no app-open ad from then on.
    public static boolean appOpenAdsEnabled = true;
    public final MyApplication application;
    public AppOpenAd appOpenAd;
    public Activity currentActivity;
    // Started activities; the splash that creates this manager is the first.
    public int startedActivities = 1;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // Holds one ad at a time, and the config lookup needs an activity, so nothing loads before
        // the first counted start.
        if (appOpenAd != null || currentActivity == null) {
            return;
        }
        String adId = AdUtils.fetchAdId(currentActivity, "remote_app_open_id");
        AppOpenAd.load(application, adId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdUtils.log("The app open ad failed to load: " + loadAdError.getMessage());
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // The post-increment compares the old count, so the ad shows only on a start after every
        // activity had stopped. Example: the splash counts as 1, main starts (2), the splash stops
        // (1), main stops (0), and main restarts on 0, so the ad shows.
        if (startedActivities++ == 0 && appOpenAdsEnabled && !isShowingAd && appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new AppOpenListener(this));
            appOpenAd.show(activity);
        } else {
            // Every other start, including a return with no ad held, tries to load one for the
            // next return.
            fetchAd();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Each stop balances a start, so the count is zero only while the app has no started
        // activity.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
