/*
 * When a category card is tapped, a PageMoreAdsFragment is opened for that category as a child of
 * the categories page. It receives the category serialized to JSON, its ads category ID as a
 * string, and its title.
 */
package app.categories.adapter;

import android.view.View;

import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageCategories.PageCategoriesFragment;
import com.dratara.app.main.showMore.PageMoreAdsFragment;

import com.google.gson.Gson;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryModel category;
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryClickListener(CategoryAdapter.CategoryViewHolder holder,
                                 CategoryModel category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        CategoryAdapter.CategoryListener listener = holder.getAdapter().listener;
        // the adapter's listener is the categories page's click handler
        PageCategoriesFragment.CategoryClickHandler handler = (PageCategoriesFragment.CategoryClickHandler) listener;
        // A new Gson instance serializes the whole model on each click.
        String categoryJson = new Gson().toJson(category);
        PageCategoriesFragment.showChildFragment(handler.fragment,

                PageMoreAdsFragment.newInstance(categoryJson, String.valueOf(category.getAdsCategoryID()), category.getTitle()));
    }
}
