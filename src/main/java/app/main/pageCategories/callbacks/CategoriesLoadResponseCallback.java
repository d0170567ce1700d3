package app.main.pageCategories.callbacks;

import android.view.View;

import c0.d;
import c0.g0;

import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;
import com.dratara.app.main.pageCategories.PageCategoriesFragment;

import app.update.UpdateActivity;
import app.categories.adapter.CategoryAdapter;
import app.network.api.ApiCallback;

/**
 * Appends a loaded page of categories to the fragment's adapter and switches between the list and
 * the empty layout.
 */
public class CategoriesLoadResponseCallback extends ApiCallback<ListCategoryModel> {
    private final PageCategoriesFragment fragment;

    public CategoriesLoadResponseCallback(PageCategoriesFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void a(d<ListCategoryModel> call, g0<ListCategoryModel> response) {

        if (response.b != null) {

            if(response.b.getList() != null) {

                if(response.b.getList().size() != 0) {

                    for (int i = 0; i < response.b.getList().size(); i++) {

                        CategoryModel temp = response.b.getList().get(i);

                        // The loop leaves hasMoreItems false whenever the list has at least one
                        // category, which selects the visible-list branch below.
                        fragment.hasMoreItems = false;
                        CategoryAdapter adapter = fragment.adapter;
                        adapter.categories.add(temp);
                        adapter.notifyItemInserted(adapter.categories.size());
                        adapter.notifyDataSetChanged();

                    }

                    if(!fragment.hasMoreItems) {

                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.mainLayout.setVisibility(View.VISIBLE);
                        // hideLoading is skipped when getPageMain() returns null.
                        if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();
                        fragment.shimmerWrapper.b();
                        // hasMoreItems is set back to true after a non-empty page.
                        fragment.hasMoreItems = true;

                    } else {

                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                        fragment.mainLayout.setVisibility(View.GONE);
                        if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();
                        fragment.shimmerWrapper.b();

                    }

                    fragment.shimmerWrapper.b();

                } else {

                    // A null or empty list shows the empty layout. Categories already in the
                    // adapter stay.
                    fragment.shimmerWrapper.b();
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.mainLayout.setVisibility(View.GONE);
                    if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();

                }

            } else {

                fragment.shimmerWrapper.b();
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.mainLayout.setVisibility(View.GONE);
                if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();

            }

        } else {

            // Without a body, the adapter is left as it was and only the empty layout is shown.
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.mainLayout.setVisibility(View.GONE);
            if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();
            fragment.shimmerWrapper.b();

        }

        fragment.shimmerWrapper.b();

    }

}
