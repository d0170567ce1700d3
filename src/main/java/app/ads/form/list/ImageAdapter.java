/*
 * Shows the ad's pictures in a RecyclerView. Position 0 is a fixed tile drawn from a drawable
 * resource. Every later row is a picture that Glide loads either from a local file or from a path
 * under ApiConfig.SITE_BASE_URL. Taps reach the single ImageListener through
 * ImageViewHolder.adapter: tapping the first tile's picture calls onDeleteClick, and a row's
 * delete button calls onImageClick with that row's ImageAddress. addImage appends new pictures.
 */
package app.ads.form.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;

import app.binding.BindingAdapters;
import app.network.api.ApiConfig;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.ImageAddress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public List<ImageAddress> imageList = new ArrayList<>();
    /**
     * Used for resource lookups and as the Glide request context.
     */
    public Context context;

    public interface ImageListener {
        void onImageClick(ImageAddress pic);
        void onDeleteClick();
    }

    /**
     * Must be set before any tap, because both click listeners call it without a null check.
     */
    public ImageListener listener;

    public ImageAdapter(Context c) {
        this.context = c;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(
                BindingAdapters.inflateLayout(parent, R.layout.item_image_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        final ImageAddress pic = imageList.get(position);

        // The first position is special: it has no delete button and shows a resource drawable
        // instead of a loaded picture.
        if (position == 0) {
            holder.deleteButton.setVisibility(View.GONE);

            // Position 0's address string must hold a drawable resource id in decimal;
            // Integer.parseInt throws NumberFormatException for anything else, such as a file
            // path.
            int imgId = Integer.parseInt(pic.getAddresImage());
            Drawable drawable = context.getResources().getDrawable(imgId);
            // The drawable is set as the background directly, not through Glide.
            holder.imageView.setBackground(drawable);

            // On the first tile, the picture itself is what triggers onDeleteClick.
            holder.imageView.setOnClickListener(new ImageDeleteClickListener(holder));

        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);

            // isFile chooses the source. A local path is wrapped in a File; otherwise the address
            // is appended as-is to ApiConfig.SITE_BASE_URL, so it must be a path relative to that
            // base.
            if (pic.isFile()) {
                File file = new File(pic.getAddresImage());
                // ic_loading shows while the request runs and ic_placeholder replaces it if
                // loading fails; the same pair is used for remote pictures.
                Glide.with(context)
                        .asDrawable()
                        .load(file)
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.ic_loading))
                        .error(AppCompatResources.getDrawable(context, R.drawable.ic_placeholder))
                        .into(holder.imageView);

            } else {


                Glide.with(this.context)
                        .load(ApiConfig.SITE_BASE_URL + pic.getAddresImage())
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.ic_loading))
                        .error(AppCompatResources.getDrawable(context, R.drawable.ic_placeholder))
                        .into(holder.imageView);

            }


        }
        // Attached at every position, including 0, where the button is hidden so it cannot be
        // tapped.
        holder.deleteButton.setOnClickListener(new ImageClickListener(holder, pic));
    }



    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a pooled holder is only reused for the same position and
        // position 0's special binding never lands on a picture row.
        return position;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        // the enclosing adapter, reached by the click listeners
        final ImageAdapter adapter = ImageAdapter.this;

        public ShapedImageView imageView;
        public ImageView deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.IM_itemImage);
            deleteButton = itemView.findViewById(R.id.IM_itemImage_delete);
        }
    }

    public void addImage(ImageAddress imageAddress) {
        this.imageList.add(imageAddress);
        // indexOf returns the first equal element, which is the new last slot whenever no equal
        // address was already in the list.
        int index = imageList.indexOf(imageAddress);
        notifyItemInserted(index);
    }
}
