/*
 * Drives the main screen's outward links and the exit screen. The privacy text and the more-apps
 * banner each open a view intent, and the banner's visibility follows a remote switch. Back leads
 * to ExitActivity, whose no button returns to main and whose yes button finishes and turns
 * app-open ads off.
 */
package com.solbevik.poppygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.solbevik.poppygame.activity.ExitActivity;
import com.solbevik.poppygame.activity.MainActivity;
import com.solbevik.poppygame.customAd.AppOpenManager;

import org.junit.Test;

public class MainExitTest extends AppTestBase {

    @Test
    public void privacyAndMoreAppsOpenTheirPages() throws Exception {
        config("{\"remote_show_more_banner_on_off\":\"1\",\"remote_show_more_banner_package_name\":\"com.example.more\"}");
        MainActivity main = start(MainActivity.class);
        main.privacyPolicyText.performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(main.getString(R.string.privacy_policy_url), privacy.getDataString());

        ImageView more = main.findViewById(R.id.imgGetMoreBanner);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The banner link is the Play Store details page built from
        // remote_show_more_banner_package_name, here com.example.more.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.more", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsBannerIsHiddenUnlessSwitchedOn() throws Exception {
        config("{\"remote_show_more_banner_on_off\":\"0\"}");
        MainActivity main = start(MainActivity.class);
        // With the switch at 0 the banner is INVISIBLE rather than GONE, so it still keeps its
        // layout space.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imgGetMoreBanner).getVisibility());
    }

    @Test
    public void backLeadsToExitWhoseButtonsCloseOrReturn() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        idle();
        ExitActivity exit = next(main, ExitActivity.class);
        exit.noButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A fresh ExitActivity is started because the first one is already finishing. Yes also
        // clears AppOpenManager.appOpenAdsEnabled, a static flag that stays set for the rest of
        // the process.
        ExitActivity again = start(ExitActivity.class);
        again.yesButton.performClick();
        assertTrue(again.isFinishing());
        assertFalse(AppOpenManager.appOpenAdsEnabled);
    }
}
