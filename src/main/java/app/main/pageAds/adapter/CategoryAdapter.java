/*
 * Shows category chips in a RecyclerView from the categories list, which addCategory appends to
 * and callers may clear directly. Binding styles each row by its selected flag, sizes the title to
 * its text and sets a CategoryClickListener. That listener forwards the category to the adapter's
 * listener, so the adapter's listener must be set before taps.
 */
package app.main.pageAds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.R;
import app.binding.BindingAdapters;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<CategoryModel> categories = new ArrayList<>();
    public OnCategoryClickListener listener;

    public CategoryAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int i) {
        // One view type per position, so holders are only reused for the same position.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(BindingAdapters.inflateLayout(parent, R.layout.item_list_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder catHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) catHolder;
        CategoryModel category = categories.get(position);

        if (holder == null) {
            throw null;
        }

        // Selected rows use the select background with white text; other rows use the normal
        // background with primary-colored text. Both branches set both properties, so a rebound
        // holder never keeps the other state's look.
        if (category.isSelected()) {
            holder.rootLayout.setBackground(holder.adapter.context.getResources().getDrawable(R.drawable.background_item_select_category));
            holder.titleView.setTextColor(holder.adapter.context.getResources().getColor(R.color.white));
        } else {
            holder.rootLayout.setBackground(holder.adapter.context.getResources().getDrawable(R.drawable.background_item_category));
            holder.titleView.setTextColor(holder.adapter.context.getResources().getColor(R.color.primary));
        }
        // Width is forced back to WRAP_CONTENT on every bind so the title fits its own text rather
        // than a size left from the layout or an earlier bind.
        final ViewGroup.LayoutParams params = holder.titleView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.titleView.setLayoutParams(params);
        holder.titleView.setText(TextUtils2.normalizeText(category.getTitle()));

        // A new listener per bind carries this row's category.
        holder.rootLayout.setOnClickListener(new CategoryClickListener(holder, category));

    }

    /**
     * Inner holder that keeps its adapter so the click listener can reach the adapter's listener
     * field.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        final CategoryAdapter adapter;
        public RelativeLayout rootLayout;
        public TextView titleView;

        public CategoryViewHolder(View inflate) {
            super(inflate);
            adapter = CategoryAdapter.this;
            rootLayout = inflate.findViewById(R.id.RL_itemCategory_main);
            titleView = inflate.findViewById(R.id.tv_itemCategory_title);

        }

    }


    /**
     * Appends one category at the end. notifyItemInserted receives the index of the new item, so it gets 2 when a
     * third category is added.
     */
    public void addCategory(CategoryModel ad) {
        categories.add(ad);
        notifyItemInserted(categories.size() - 1);
        notifyDataSetChanged();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(CategoryModel categoryModel);
    }
}
