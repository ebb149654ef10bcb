/*
 * Video lifecycle callback for native banner ads; it ignores its banner argument and does nothing
 * when a video ends.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

import com.solbevik.poppygame.customAd.CustomBanner;

@SuppressWarnings("EmptyMethod")
public class BannerAdListener extends VideoController.VideoLifecycleCallbacks {

    public BannerAdListener(CustomBanner bannerControl) {
    }

    @Override
    public void onVideoEnd() {

    }
}
