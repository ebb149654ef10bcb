/*
 * Stores the tapped position in GalleryAdapter.selectedPosition and asks the adapter's context to
 * show an interstitial; that context must be a MyCreationActivity, or the cast throws.
 */
package app.gallery;

import android.view.View;

import com.solbevik.poppygame.activity.MyCreationActivity;

public class GalleryItemClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    public GalleryItemClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This is set first, so it is already in place when showInterstitialAd runs.
        GalleryAdapter.selectedPosition = position;
        ((MyCreationActivity) adapter.context).interstitialAd.showInterstitialAd("remote_creation_view_pager_inter_ad_on_off", "remote_creation_view_pager_inter_id");
    }
}
