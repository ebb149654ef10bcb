package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevik.poppygame.R;

import java.util.ArrayList;

import app.data.AdIds;

public class WallpaperAdapter extends RecyclerView.d_2 {
    public static int selectedPosition;
    /**
     * Static and replaced by each constructor; WallpaperClickListener reads it at
     * selectedPosition.
     */
    public static ArrayList<AdIds> wallpapers;
    public Context context;

    public WallpaperAdapter(Context context, ArrayList<AdIds> wallpapers) {
        this.context = context;
        WallpaperAdapter.wallpapers = wallpapers;
    }

    @Override
    public RecyclerView.z e(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.raw_horizontal_text_frame, parent, false);
        return new FrameViewHolder(itemView);
    }

    @Override
    public void d(RecyclerView.z holder, int position) {
        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        // The image is loaded from each entry's interstitialId field.
        c.b.a.c_2.d(context).l(wallpapers.get(position).interstitialId).t(viewHolder.frame);
        viewHolder.a.setOnClickListener(new WallpaperClickListener(this, position));
    }

    @Override
    public int a() {
        // wallpapers starts null, so this throws until an adapter has been constructed.
        return wallpapers.size();
    }

    /**
     * The view type equals the position, so each row keeps its own holder pool.
     */
    @Override
    public int c(int position) {
        return position;
    }

    public static class FrameViewHolder extends RecyclerView.z {
        public ImageView frame;

        public FrameViewHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.ivHorizontalFrame);
        }
    }
}
