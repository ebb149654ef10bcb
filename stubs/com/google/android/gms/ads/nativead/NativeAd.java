// Stand-in for Google Mobile Ads (no ad network here).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public abstract class NativeAd {
    private final VideoController videoController = new VideoController();
    /**
     * The media content here is never null, unlike the real SDK, which can return null for an ad
     * without media.
     */
    private final MediaContent mediaContent = () -> videoController;

    public MediaContent getMediaContent() { return mediaContent; }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
