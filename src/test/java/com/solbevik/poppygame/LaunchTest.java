/*
 * Launches the app through its launcher intent and checks that the splash screen hands over to the
 * main screen exactly once. One case takes the timer path with the interstitial switched off, the
 * other goes through the interstitial's dismissal, each under the remote settings it passes to
 * config.
 */
package com.solbevik.poppygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solbevik.poppygame.activity.MainActivity;
import com.solbevik.poppygame.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class LaunchTest extends AppTestBase {

    /**
     * Resolves the package's launcher intent and builds SplashActivity with setup, so it runs
     * create, start and resume as a real launch would.
     */
    private SplashActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solbevik.poppygame");
        return (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void splashOpensMainAfterItsInterval() throws Exception {
        config("{\"splash_interval\":\"3000\",\"remote_splash_inter_ad_on_off\":\"0\"}");
        SplashActivity splash = launch();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Running the clock past the 3000 ms interval must start nothing more:
        // getNextStartedActivity already consumed the first intent, so any new one would be a
        // second main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull("the timer does not open a second main screen", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashOpensMainWhenItsInterstitialEnds() throws Exception {
        config("{\"remote_splash_inter_ad_on_off\":\"1\",\"remote_splash_inter_id\":\"splash-inter\"}");
        SplashActivity splash = launch();
        idle();
        // The ad stub logs under tag Ads with the ad's superclass name, so this message proves an
        // InterstitialAd with unit id splash-inter was shown. Its show fires dismissal at once,
        // which is what starts main.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.equals("InterstitialAd shown: splash-inter")));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
