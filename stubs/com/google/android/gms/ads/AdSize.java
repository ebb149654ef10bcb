// Stand-in for Google Mobile Ads (no ad network here).
package com.google.android.gms.ads;

/**
 * Holds no width or height, unlike the real AdSize.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {}
}
