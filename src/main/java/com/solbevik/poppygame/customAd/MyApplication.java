package com.solbevik.poppygame.customAd;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.ads.AdUtils;
import app.ads.ConfigCallback;

import c.c.b.b.a.x.c_2;
import c.c.b.b.b.a_2;
import c.c.b.b.g.a.a60;
import c.c.b.b.g.a.av;
import c.c.b.b.g.a.dr;
import c.c.b.b.g.a.jv;
import c.c.b.b.g.a.t43;
import c.c.b.b.g.a.ut;
import c.c.b.b.g.a.vt;
import c.c.b.b.g.a.w50;
import c.c.b.b.g.a.wf0;
import c.c.b.b.g.a.wt;
import c.c.b.b.g.a.xt;
import c.c.d.y.e_2;
import c.c.d.y.f_2;
import c.c.d.y.k;
import c.c.d.y.p.l;

import java.util.Objects;

/**
 * Application subclass; onCreate stores this object in instance, so the static field is null until
 * then.
 */
public class MyApplication extends MultiDexApplication {

    public static MyApplication instance;

    public f_2 remoteConfig;

    /**
     * Returns "" while AdUtils.loading is set, and also on the call that starts a fetch; only with
     * neither flag set is Key looked up.
     */
    public String getConfigString(final Activity activity, String Key){
        if (AdUtils.loading){
            return "";
        }else{
            if (AdUtils.failed){
                // Set up remote config and start a fetch; the value stays empty until it completes
                instance.remoteConfig = f_2.b();
                k.b_2 settingsBuilder = new k.b_2();
                settingsBuilder.a(2L);
                k remoteConfigSettings = new k(settingsBuilder, null);
                f_2 config = instance.remoteConfig;
                t43.c(config.b, new e_2(config, remoteConfigSettings));
                // Set before the fetch is issued so that calls arriving before it completes return
                // "" at once instead of starting another fetch.
                AdUtils.loading = true;
                instance.remoteConfig.a().b(activity, new ConfigCallback(this));
                return "";
            }else{
                String string = "";
                f_2 config = remoteConfig;
                // With no remoteConfig, the result stays "" and nothing is logged.
                if (config != null) {
                    l handler = config.g;
                    // handler.a is read first and handler.b only when it gives null; a key missing
                    // from both logs a warning and yields "".
                    String value = l.a(handler.a, Key);
                    if (value != null) {
                        string = value;
                    } else {
                        String fallbackValue = l.a(handler.b, Key);
                        if (fallbackValue != null) {
                            string = fallbackValue;
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    String.format("No value of type '%s' exists for parameter key '%s'.", "String", Key));
                        }
                    }
                }
                return string;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The listener ignores the status; it is passed only to register for the start-up
        // callback.
        c_2 listener = new c_2() {
            @Override
            public void a(c.c.b.b.a.x.b_2 initializationStatus) {

            }
        };

        // Initialize the Mobile Ads SDK
        xt settingManager = xt.a();
        // Holding settingManager.b means only one caller runs the start-up branch; later callers
        // just queue their listener.
        synchronized (settingManager.b) {
            if (settingManager.d) {
                xt.a().a.add(listener);
            } else if (settingManager.e) {
                settingManager.c();
            } else {
                // Set before the try, so a start-up that throws is never retried in this process.
                settingManager.d = true;
                xt.a().a.add(listener);
                try {
                    if (w50.b == null) {
                        w50.b = new w50();
                    }
                    w50.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c_4.Y2(new wt(settingManager));
                    settingManager.c_4.v4(new a60());
                    settingManager.c_4.b();
                    settingManager.c_4.G2(null, new c.c.b.b.e.b_2<>(null));
                    Objects.requireNonNull(settingManager.f);
                    jv.a(this);
                    av<Boolean> flag = jv.j3;
                    // When the flag is off and b() does not end in "0", the listener is still
                    // notified, posted through wf0.b.
                    if (!dr.d.c.a(flag).booleanValue() && !settingManager.b().endsWith("0")) {
                        a_2.z2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new vt(settingManager);
                        wf0.b.post(new ut(settingManager, listener));
                    }
                } catch (RemoteException e) {
                    // Only logged; onCreate finishes and the app starts without ads set up.
                    a_2.G2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
    }
}
