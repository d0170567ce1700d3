/*
 * Forwards a tap on an image row's delete button to the adapter listener's onImageClick, with the
 * ImageAddress captured when that row was bound.
 */
package app.ads.form.list;

import android.view.View;

import com.dratara.app.main.pageAds.model.ImageAddress;

public class ImageClickListener implements View.OnClickListener {

    public final ImageAddress address;
    public final ImageAdapter.ImageViewHolder holder;
    public ImageClickListener(ImageAdapter.ImageViewHolder holder, ImageAddress pic) {
        this.holder = holder;
        this.address = pic;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listener.onImageClick(this.address);
    }
}
