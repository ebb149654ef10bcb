/*
 * Displays a list of image paths in a RecyclerView, loading each one with Glide into a card
 * preview and giving each row a click listener that remembers the tapped position. The path list
 * and the selected position are static, so every adapter instance, and any class that reads
 * GalleryAdapter.imagePaths or selectedPosition, sees the list from the most recent constructor
 * call.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solbevik.poppygame.R;

import java.util.ArrayList;

@SuppressLint({"NewApi", "InflateParams"})
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static int selectedPosition = 0;
    public Context context;

    public GalleryAdapter(Context context, ArrayList<String> imagePaths) {
        new ArrayList<>();
        this.context = context;
        LayoutInflater.from(context);
        // Overwrites the shared static list by reference, so changes the caller later makes to
        // that list appear here too.
        GalleryAdapter.imagePaths = imagePaths;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_gallery_adapter, parent, false);
        return new PreviewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
        String imagePath = imagePaths.get(position);
        Glide.with(context).load(imagePath.toString()).into(viewHolder.preview);
        // A new listener is created on each bind and captures the position at that moment.
        viewHolder.itemView.setOnClickListener(new GalleryItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes if entries are inserted before it or
        // the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public ImageView preview;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            CardView cardView;
            view = itemView;
            preview = (itemView).findViewById(R.id.gallery_image_preview_item);
            cardView = (itemView).findViewById(R.id.cardView);
        }
    }
}
