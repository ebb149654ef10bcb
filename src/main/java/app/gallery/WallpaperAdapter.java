/*
 * Binds a static list of AdIds entries to horizontal frame rows, loading each entry's
 * interstitialId with Glide and giving each row its own WallpaperClickListener. The list and
 * selectedPosition are static and shared with WallpaperClickListener and
 * SetWallpaperClickListener, which read the entry at selectedPosition. Each constructor call
 * replaces the list for all of them.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solbevik.poppygame.R;

import java.util.ArrayList;

import app.data.AdIds;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts at 0 as a static int default and stays there until a row is clicked.
     */
    public static int selectedPosition;
    public static ArrayList<AdIds> wallpapers;
    public Context context;

    public WallpaperAdapter(Context context, ArrayList<AdIds> wallpapers) {
        this.context = context;
        WallpaperAdapter.wallpapers = wallpapers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.raw_horizontal_text_frame, parent, false);
        return new FrameViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        Glide.with(context).load(wallpapers.get(position).interstitialId).into(viewHolder.frame);
        viewHolder.itemView.setOnClickListener(new WallpaperClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so holders are reused only for
        // the same position.
        return position;
    }

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView frame;

        public FrameViewHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.ivHorizontalFrame);
        }
    }
}
