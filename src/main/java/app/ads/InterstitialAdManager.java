/*
 * Loads and shows full-screen interstitial ads for a screen, switched by remote config values read
 * through AdUtils. configure preloads into the static loadedInterstitial. showInterstitialAd
 * either shows that ad, loads one to show when it arrives, or goes straight to the callback.
 * prepareToShow attaches the content callback that clears the shared ad and hands control back: to
 * adCallback for normal shows and to onAdClosedListener for back presses. Set the listener a path
 * needs before calling it, because every path ends by calling that listener.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Per-screen interstitials, keyed by the remote config names each screen passes. Every path ends
 * with the caller moving on once: adCallback for showInterstitialAd, onAdClosedListener for
 * showAd.
 */
public class InterstitialAdManager {

    // Shared by every screen, so an ad loaded on one screen can be shown on the next.
    public static InterstitialAd loadedInterstitial;
    public final Activity activity;
    public WallpaperAdCallback adCallback;
    public OnAdClosedListener onAdClosedListener;
    public String onOffKey;
    /**
     * Set true when an ad arrives and back to false just before one is shown.
     */
    public boolean adReady = false;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    public interface WallpaperAdCallback {
        /**
         * Default chain: onAdDismissed goes to onAdClosed and on to onAdFinished, so an
         * implementer that overrides only onAdClosed still hears of dismissals.
         */
        default void onAdClosed() {
            onAdFinished();
        }

        default void onAdFailed() {
        }

        default void onAdDismissed() {
            onAdClosed();
        }

        default void onAdFinished() {
        }
    }

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    public String getConfigValue(String key) {
        return AdUtils.fetchAdId(activity, key);
    }

    // No ads while the remote config could not be fetched.
    public boolean shouldSkipAd() {
        // While AdUtils.ready is false, showInterstitialAd treats every on/off value as "0" and
        // showAd goes straight to its listener.
        return !AdUtils.ready;
    }

    // Remembers the screen's keys and preloads an ad when the screen has them on.
    public void configure(String onOffKey, String idKey) {
        this.onOffKey = onOffKey;
        // Preloads only when config is ready, the on/off value is not "0" and no ad is held yet,
        // so a screen configured after another that already loaded reuses that ad.
        if (!shouldSkipAd() && !getConfigValue(onOffKey).equals("0") && loadedInterstitial == null) {
            loadAd(getConfigValue(idKey), false);
        }
    }

    public void showInterstitialAd(String onOffKey, String idKey) {
        this.onOffKey = onOffKey;
        // Skipping is folded into the tag, so the "0" branch below covers both an off switch and
        // missing config.
        String tagValue = shouldSkipAd() ? "0" : getConfigValue(onOffKey);
        if (tagValue.equals("0")) {
            adCallback.onAdClosed();
        } else if (loadedInterstitial == null) {
            // No ad yet: one is loaded with showWhenLoaded true, so adCallback is reached later
            // from the load or content callbacks instead of here.
            loadAd(getConfigValue(idKey), true);
        } else if (tagValue.equals("1") || tagValue.equals("4") || tagValue.equals("3")) {
            // Only tags "1", "3" and "4" show a held ad; any other non-zero tag keeps the ad for
            // later and moves on at once.
            adReady = false;
            // The content callback is attached before show, so dismissal and failure are both
            // caught.
            prepareToShow(false);
            loadedInterstitial.show(activity);
        } else {
            AdUtils.log("The interstitial not show. tag not match ");
            adCallback.onAdClosed();
        }
    }

    // Back presses: the loaded ad first, if the screen has ads on, then onAdClosedListener.
    public void showAd() {
        // Reads the onOffKey stored by an earlier configure or showInterstitialAd call; any value
        // other than "0" shows, with no tag match as in showInterstitialAd.
        if (loadedInterstitial == null || shouldSkipAd() || getConfigValue(onOffKey).equals("0")) {
            onAdClosedListener.onAdClosed();
            return;
        }
        prepareToShow(true);
        loadedInterstitial.show(activity);
    }

    // The shown ad is used up; backPress picks which listener moves the screen on afterwards.
    public void prepareToShow(final boolean backPress) {
        loadedInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad means the next configure or showInterstitialAd loads a fresh ad
                // instead of reusing this one.
                loadedInterstitial = null;
                if (backPress) {
                    onAdClosedListener.onAdClosed();
                } else {
                    adCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loadedInterstitial = null;
                if (backPress) {
                    onAdClosedListener.onAdClosed();
                } else {
                    // A failed show still ends in onAdClosed, so the screen moves on as if the ad
                    // had been seen.
                    adCallback.onAdFailed();
                    adCallback.onAdClosed();
                }
            }
        });
    }

    public void loadAd(String adId, final boolean showWhenLoaded) {
        InterstitialAd.load(activity, adId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The ad is stored even when it is not shown, so an ad that arrives after the
                // screen has finished stays for the next screen.
                loadedInterstitial = interstitialAd;
                adReady = true;
                // A screen that has already moved on gets no ad over it.
                if (showWhenLoaded && !activity.isFinishing()) {
                    adReady = false;
                    prepareToShow(false);
                    interstitialAd.show(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdUtils.log("The interstitial failed to load: " + loadAdError.getMessage());
                if (showWhenLoaded) {
                    // A failed preload is only logged; a load meant to be shown still calls
                    // onAdFailed and then onAdClosed, so the caller is not left waiting.
                    adCallback.onAdFailed();
                    adCallback.onAdClosed();
                }
            }
        });
    }
}
