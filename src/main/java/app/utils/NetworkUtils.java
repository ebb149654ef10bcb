/*
 * Holds two unrelated helpers: a connectivity check, and a RecyclerView decoration that pads the
 * top of the items at layout positions 0, 1 and 2.
 */
package app.utils;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        // There is no active network when netInfo is null; both that case and an active network
        // that is not connected return false.
        if (netInfo != null && netInfo.isConnected())
            return true;
        return false;
    }

    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int topOffset;

        public SpacingDecoration(int topOffset) {
            this.topOffset = topOffset;
        }

        // Adds the top offset to the items of the first row only
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            // Stays -1 when there is no holder, which matches no case, so that view gets no
            // offset.
            int position = -1;
            if (holder != null) {
                position = holder.getLayoutPosition();
            }
            if (position == 0 || position == 1 || position == 2) {
                // Other positions leave outRect exactly as it was handed in.
                outRect.top = topOffset;
            }
        }
    }
}
