package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which SDK 35 lacks
 * (robolectric issue 11520); an empty class lets WallpaperManager load under SDK 35.
 */
public final class WallpaperDescription {
}
