/*
 * Copies the pager's selected page into the viewer's currentPosition, adding one because the pager
 * counts from zero; scroll events are ignored.
 */
package app.wallpaper;

import androidx.viewpager.widget.ViewPager;

import com.solbevik.poppygame.activity.CreationViewerActivity;

/**
 * Keeps the viewer's one-based currentPosition on the page shown.
 */
public class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final CreationViewerActivity activity;

    public PagerChangeListener(CreationViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 becomes position 1; DeleteConfirmListener subtracts one again to find the path.
        activity.currentPosition = position + 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
