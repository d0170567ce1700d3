/*
 * Appends the categories from a list response to the PageCategoriesFragment's adapter and switches
 * the fragment between its main and empty layouts. A non-empty list shows the main layout; a null
 * body, null list or empty list shows the empty layout. Every path hides the page loading
 * indicator when getPageMain is not null, and every path calls shimmerWrapper.showOriginal. Unlike
 * CategoriesResetResponseCallback, this callback keeps the categories already shown.
 */
package app.main.pageCategories.callbacks;

import android.view.View;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;
import com.dratara.app.main.pageCategories.PageCategoriesFragment;

import app.update.UpdateActivity;
import app.categories.adapter.CategoryAdapter;
import app.network.api.ApiCallback;

public class CategoriesLoadResponseCallback extends ApiCallback<ListCategoryModel> {
    private final PageCategoriesFragment fragment;

    public CategoriesLoadResponseCallback(PageCategoriesFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListCategoryModel> call, Response<ListCategoryModel> response) {

        if (response.body() != null) {

            if(response.body().getList() != null) {

                if(response.body().getList().size() != 0) {

                    for (int i = 0; i < response.body().getList().size(); i++) {

                        CategoryModel temp = response.body().getList().get(i);

                        // Set false for each item, so after any non-empty list the check below
                        // takes its first branch.
                        fragment.hasMoreItems = false;
                        CategoryAdapter adapter = fragment.adapter;
                        adapter.categories.add(temp);
                        // The index is the new last position: with 10 categories already shown,
                        // adding one makes 11 and notifies position 10.
                        adapter.notifyItemInserted(adapter.categories.size() - 1);
                        adapter.notifyDataSetChanged();

                    }

                    if(!fragment.hasMoreItems) {

                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.mainLayout.setVisibility(View.VISIBLE);
                        if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();
                        fragment.shimmerWrapper.showOriginal();
                        // hasMoreItems is left true when this branch ends.
                        fragment.hasMoreItems = true;

                    } else {

                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                        fragment.mainLayout.setVisibility(View.GONE);
                        if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();
                        fragment.shimmerWrapper.showOriginal();

                    }

                    fragment.shimmerWrapper.showOriginal();

                } else {

                    fragment.shimmerWrapper.showOriginal();
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.mainLayout.setVisibility(View.GONE);
                    // An empty list shows the empty layout even if earlier responses already
                    // filled the adapter.
                    if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();

                }

            } else {

                fragment.shimmerWrapper.showOriginal();
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.mainLayout.setVisibility(View.GONE);
                if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();

            }

        } else {

            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.mainLayout.setVisibility(View.GONE);
            if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();
            fragment.shimmerWrapper.showOriginal();

        }

        // Runs after every branch, so showOriginal is called two or three times per response.
        fragment.shimmerWrapper.showOriginal();

    }

}
