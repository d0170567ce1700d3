/*
 * Feeds a RecyclerView with zoomable pictures of an ad, backed by the public images list. Each row
 * holds one PhotoView, and Glide loads the picture into it from the model's address.
 */
package app.ad.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.dratara.app.R;
import com.dratara.app.ad.model.ImageAdModel;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;

import app.binding.BindingAdapters;

public class ShowPictureAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount and onBindViewHolder read this list directly, so callers that change it must
     * call the adapter's notify methods themselves.
     */
    public List<ImageAdModel> images = new ArrayList<>();
    public Context context;

    public ShowPictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is never reused for a different
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // inject view model to view
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // Each image loads from model.getAddress(), with ic_loading as the placeholder and
        // ic_placeholder on error.
        final ImageAdModel model = images.get(position);
        ((Glide.with(context)
                .load(model.getAddress())
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.ic_loading)))
                .error(AppCompatResources.getDrawable(context, R.drawable.ic_placeholder)))
                .into(viewHolder.photoView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item view here
        return new PhotoViewHolder(BindingAdapters.inflateLayout(parent, R.layout.item_show_picture, parent, false));
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public PhotoView photoView;

        public PhotoViewHolder(View view) {
            super(view);
            // The item_show_picture layout must have a PhotoView at this ID, or the cast throws
            // when the holder is created.
            photoView = (PhotoView) view.findViewById(R.id.IM_itemShowPic_showPic);
        }
    }
}
