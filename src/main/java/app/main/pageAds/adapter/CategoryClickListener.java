/*
 * Click handler for one category row: it holds the holder and the category bound together, and
 * passes the category to the listener on the holder's adapter, which must be set before a tap.
 */
package app.main.pageAds.adapter;

import android.view.View;

import com.dratara.app.main.pageAds.model.CategoryModel;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter.CategoryViewHolder holder;
    public final CategoryModel category;

    public CategoryClickListener(CategoryAdapter.CategoryViewHolder holder, CategoryModel category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listener.onCategoryClick(category);

    }
}
