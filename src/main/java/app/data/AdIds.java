/*
 * Serializable holder for three ad unit ids: banner, interstitial and app open.
 */
package app.data;

import java.io.Serializable;

@SuppressWarnings("unused")
public class AdIds implements Serializable {
    public String bannerId;
    public String interstitialId;
    public String appOpenId;
}
