/*
 * Displays a list of CategoryModel items as cards, each with a formatted title and an icon that
 * Glide loads from the site base URL plus the item's icon path. onCreateViewHolder inflates
 * item_categories into a CategoryViewHolder. onBindViewHolder fills that holder and attaches a
 * CategoryClickListener, which reaches back to this adapter through the holder's getAdapter to
 * read listener.
 */
package app.categories.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import app.binding.BindingAdapters;
import app.common.TextUtils2;
import app.network.api.ApiConfig;
import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by position in getItemCount and onBindViewHolder; it is public and
     * mutable, so anyone changing it must notify the adapter.
     */
    public List<CategoryModel> categories = new ArrayList<>();
    public Context context;
    /**
     * Stays null until assigned from outside; CategoryClickListener reads it on every tap and
     * casts it.
     */
    public CategoryListener listener;

    public interface CategoryListener {
    }

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CategoryViewHolder.
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        CategoryModel categoryModel = categories.get(position);
        viewHolder.titleView.setText(TextUtils2.formatText(categoryModel.getTitle()));
        // The URL is plain string concatenation, so any separator between base URL and icon path
        // must already be in one of them.
        Glide.with(context).load(ApiConfig.siteBaseUrl + categoryModel.getIconPath()).into(viewHolder.iconView);
        // A fresh listener is attached on each bind, capturing the model at this position, so a
        // recycled card opens its current category.
        viewHolder.cardView.setOnClickListener(new CategoryClickListener(viewHolder, categoryModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = BindingAdapters.inflateLayout(parent, R.layout.item_categories, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is reused only for the same
        // position; onCreateViewHolder ignores viewType and builds the same layout for all.
        return position;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView titleView;
        public ShapedImageView iconView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.CV_itemCategory_main);
            titleView = itemView.findViewById(R.id.tv_itemCategory_title);
            iconView = itemView.findViewById(R.id.im_itemCategory_icon);
        }

        /**
         * Gives the click listener the enclosing adapter instance so it can read the current
         * listener.
         */
        CategoryAdapter getAdapter() {
            return CategoryAdapter.this;
        }
    }
}
