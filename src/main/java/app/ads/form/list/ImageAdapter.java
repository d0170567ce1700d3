package app.ads.form.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingAdapters;
import app.network.api.ApiConfig;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.ImageAddress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 is a tile built from a drawable resource and has no delete button. Every later
 * position is a photo with a delete button.
 */
public class ImageAdapter extends RecyclerView.e<ImageAdapter.ImageViewHolder> {

    public List<ImageAddress> imageList = new ArrayList<>();
    public Context context;

    public interface ImageListener {
        void onImageClick(ImageAddress pic);
        void onDeleteClick();
    }

    public ImageListener listener;

    public ImageAdapter(Context c) {
        this.context = c;
    }

    @Override
    public long b(int position) {
        return position;
    }

    @Override
    public ImageViewHolder g(ViewGroup parent, int viewType) {
        return new ImageViewHolder(
                BindingAdapters.inflateLayout(parent, R.layout.item_image_list, parent, false)
        );
    }

    @Override
    public void f(ImageViewHolder holder, int position) {

        final ImageAddress pic = imageList.get(position);

        // The first item's address must hold a drawable resource id as decimal text. Anything else
        // makes parseInt throw NumberFormatException.
        if (position == 0) {
            holder.deleteButton.setVisibility(View.GONE);

            int imgId = Integer.parseInt(pic.getAddresImage());
            Drawable drawable = context.getResources().getDrawable(imgId);
            holder.imageView.setBackground(drawable);

            // Only the first tile's image is clickable, and tapping it calls
            // listener.onDeleteClick().
            holder.imageView.setOnClickListener(new ImageDeleteClickListener(holder));

        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);

            // A local file is passed as a File. Any other address is appended to
            // ApiConfig.SITE_BASE_URL, so it must be a relative path.
            if (pic.isFile()) {
                File file = new File(pic.getAddresImage());
                r.c.a.b.d(context)
                        .n()
                        .E(file)
                        .k(p.b.q.j.a().b(context, R.drawable.ic_loading))
                        .g(p.b.q.j.a().b(context, R.drawable.ic_placeholder))
                        .C(holder.imageView);

            } else {


                r.c.a.b.d(this.context)
                        .q(ApiConfig.SITE_BASE_URL + pic.getAddresImage())
                        .k(p.b.q.j.a().b(context, R.drawable.ic_loading))
                        .g(p.b.q.j.a().b(context, R.drawable.ic_placeholder))
                        .C(holder.imageView);

            }


        }
        // The delete button reports its item through onImageClick(). On the first tile the button
        // is hidden but still wired.
        holder.deleteButton.setOnClickListener(new ImageClickListener(holder, pic));
    }



    @Override
    public int c(int position) {
        return position;
    }

    @Override
    public int a() {
        return imageList.size();
    }

    public class ImageViewHolder extends RecyclerView.b0_2 {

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
        int index = imageList.indexOf(imageAddress);
        this.imageList.add(imageAddress);
        e(index);
    }
}
