/*
 * Rebuilds the fragment's category strip from a response. It resets the same paging fields the ad
 * callbacks use and clears the categories. For a non-empty list it then puts the given category
 * first, marked as selected, followed by every returned category. All paths end by showing the
 * category shimmer's content and updating the empty state.
 */
package app.main.pageAds.callback;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.main.pageAds.PageAdsFragment;
import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class CategoryRefreshCallback extends ApiCallback<ListCategoryModel> {

    public final PageAdsFragment fragment;
    public final CategoryModel category;

    public CategoryRefreshCallback(PageAdsFragment fragment, UpdateActivity activity, CategoryModel category) {
        super(activity);
        this.fragment = fragment;
        this.category = category;

    }

    @Override
    public void onResponse(Call<ListCategoryModel> call, Response<ListCategoryModel> response) {
        fragment.previousTotalItemCount = 0;
        fragment.firstVisibleItem = 0;
        fragment.visibleItemCount = 0;
        fragment.totalItemCount = 0;
        fragment.isLoading = true;
        fragment.currentPage = 1;
        fragment.categoryAdapter.categories.clear();
        fragment.categoryAdapter.notifyDataSetChanged();
        if (response.body() != null && response.body().getList() != null) {
            // An empty list leaves the strip empty, and the given category is not added.
            if (response.body().getList().size() != 0) {
                // A non-null category goes at index 0 with its selected flag set; with two
                // returned categories the strip then holds three items.
                if (category != null) {
                    category.setSelected(true);
                    fragment.categoryAdapter.addCategory(category);
                }
                for (int i = 0; i < response.body().getList().size(); i++) {
                    CategoryModel ad = response.body().getList().get(i);
                    fragment.categoryAdapter.addCategory(ad);
                    fragment.isCategoryFirstPage = false;

                }
            }
            fragment.categoryShimmer.showOriginal();

        } else {
            if (fragment.getPageMain() != null)
                fragment.getPageMain().hideLoading();
            fragment.categoryShimmer.showOriginal();
        }
        fragment.categoryShimmer.showOriginal();
        fragment.updateEmptyState();
    }
}
