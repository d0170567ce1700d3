/*
 * Forwards a tap on the first image tile's picture to the adapter listener's onDeleteClick, which
 * receives no item.
 */
package app.ads.form.list;

import android.view.View;

public class ImageDeleteClickListener implements View.OnClickListener {

    public final ImageAdapter.ImageViewHolder holder;
    public ImageDeleteClickListener(ImageAdapter.ImageViewHolder holder) {
            this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listener.onDeleteClick();
    }
}
