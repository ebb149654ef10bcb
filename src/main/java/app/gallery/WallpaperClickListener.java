/*
 * Stores the clicked row as WallpaperAdapter.selectedPosition, logs that entry's bannerId and
 * appOpenId, then asks the hosting activity to show an interstitial.
 */
package app.gallery;

import android.util.Log;
import android.view.View;

import com.solbevik.poppygame.activity.WallpaperListActivity;

public class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This is set before the log and the ad so both use this row; the cast that follows
        // requires the adapter's context to be a WallpaperListActivity.
        WallpaperAdapter.selectedPosition = position;
        Log.i("viewNameURL", WallpaperAdapter.wallpapers.get(WallpaperAdapter.selectedPosition).bannerId + "::" + WallpaperAdapter.wallpapers.get(WallpaperAdapter.selectedPosition).appOpenId);
        ((WallpaperListActivity) adapter.context).interstitialAd.showInterstitialAd("remote_view_wallpaper_inter_ad_on_off", "remote_view_wallpaper_inter_id");
    }
}
