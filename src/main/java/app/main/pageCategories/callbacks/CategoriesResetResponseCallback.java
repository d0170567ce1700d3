/*
 * Replaces the PageCategoriesFragment's categories with those in a list response. onResponse first
 * resets the fragment's scroll and paging fields, sets pageNumber to 1 and empties the adapter. It
 * then appends the returned categories and shows the main layout, or shows the empty layout when
 * the body or list is null or empty. The page loading indicator is hidden on each path when
 * getPageMain is not null.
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

public class CategoriesResetResponseCallback extends ApiCallback<ListCategoryModel> {
    private final PageCategoriesFragment fragment;

    public CategoriesResetResponseCallback(PageCategoriesFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListCategoryModel> call, Response<ListCategoryModel> response) {

        // The reset runs before the body is checked, so even a failed or empty response leaves the
        // list empty, with paging back at page 1 and canLoadMore true.
        fragment.lastLoadedPosition = 0;
        fragment.lastVisiblePosition = 0;
        fragment.visibleItemCount = 0;
        fragment.firstVisiblePosition = 0;
        fragment.canLoadMore = true;
        fragment.pageNumber = 1;
        fragment.adapter.categories.clear();
        // Notified right after clearing, so the view drops the old rows before the new ones are
        // inserted.
        fragment.adapter.notifyDataSetChanged();

        if (response.body() != null) {

            if(response.body().getList() != null) {

                if(response.body().getList().size() != 0) {

                    for (int i = 0; i < response.body().getList().size(); i++) {

                        CategoryModel temp = response.body().getList().get(i);

                        CategoryAdapter adapter = fragment.adapter;
                        adapter.categories.add(temp);
                        adapter.notifyItemInserted(adapter.categories.size() - 1);
                        adapter.notifyDataSetChanged();

                        // Set false for each item, so a non-empty list always reaches the branch
                        // that shows the main layout and then sets hasMoreItems back to true.
                        fragment.hasMoreItems = false;

                    }

                    if(!fragment.hasMoreItems) {

                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.mainLayout.setVisibility(View.VISIBLE);
                        if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();
                        fragment.shimmerWrapper.showOriginal();
                        fragment.hasMoreItems = true;

                    } else {

                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                        fragment.mainLayout.setVisibility(View.GONE);
                        if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();

                    }

                } else {

                    // A null body, a null list and an empty list all end with the empty layout
                    // shown, and the adapter has already been cleared.
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.mainLayout.setVisibility(View.GONE);
                    if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();
                    fragment.shimmerWrapper.showOriginal();

                }

            } else {

                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.mainLayout.setVisibility(View.GONE);
                if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();
                fragment.shimmerWrapper.showOriginal();

            }

        } else {

            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.mainLayout.setVisibility(View.GONE);
            if(fragment.getPageMain() != null) fragment.getPageMain().hideLoading();
            fragment.shimmerWrapper.showOriginal();

        }

    }

}
