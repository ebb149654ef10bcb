/*
 * Application subclass that starts the Mobile Ads SDK at launch and serves Firebase Remote Config
 * strings on demand. onCreate stores the object in the static instance, and getConfigString uses
 * that instance when it starts a fetch, so onCreate must run first. getConfigString reads the
 * shared AdUtils.loading and AdUtils.failed flags to pick one of three paths: return nothing,
 * start a fetch whose completion goes to ConfigCallback, or read the activated value.
 */
package com.solbevik.poppygame.customAd;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.ads.AdUtils;
import app.ads.ConfigCallback;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Objects;

public class MyApplication extends MultiDexApplication {

    public static MyApplication instance;

    public FirebaseRemoteConfig remoteConfig;

    public String getConfigString(final Activity activity, String Key){
        // While a fetch is in progress, every key yields an empty string.
        if (AdUtils.loading){
            return "";
        }else{
            if (AdUtils.failed){
                // Set up remote config and start a fetch; the value stays empty until it completes
                instance.remoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
                // With a two-second minimum interval, a later fetch goes to the server instead of
                // reusing cached values, unless it comes within two seconds.
                settingsBuilder.setMinimumFetchIntervalInSeconds(2L);
                FirebaseRemoteConfigSettings remoteConfigSettings = settingsBuilder.build();
                instance.remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
                // The flag is raised before the fetch starts, so calls made in the meantime take
                // the first branch and do not start a second fetch.
                AdUtils.loading = true;
                // The listener is tied to the activity, so it is dropped if that activity stops
                // before the fetch finishes.
                instance.remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new ConfigCallback(this));
                return "";
            }else{
                String string = "";
                FirebaseRemoteConfig config = remoteConfig;
                if (config != null) {
                    string = config.getString(Key);
                }
                return string;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        };

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, listener);
    }
}
