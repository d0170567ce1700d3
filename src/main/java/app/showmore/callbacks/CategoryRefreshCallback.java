/*
 * Rebuilds the more-ads fragment's category list. Before reading the response, it resets the same
 * paging fields as the ads refresh and clears the category adapter with a notify. With a non-empty
 * list, the passed category is marked selected and added first, then the returned ones. An empty
 * list leaves the adapter empty. hideLoading runs only for a null body or null list, and the
 * category shimmer ends on every path.
 */
package app.showmore.callbacks;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;
import com.dratara.app.main.showMore.PageMoreAdsFragment;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class CategoryRefreshCallback extends ApiCallback<ListCategoryModel> {
    public final PageMoreAdsFragment fragment;
    public final CategoryModel category;

    public CategoryRefreshCallback(PageMoreAdsFragment fragment,
                                   UpdateActivity activity,
                                   CategoryModel category) {
        super(activity);
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onResponse(Call<ListCategoryModel> call, Response<ListCategoryModel> response) {
        // Paging restarts at page 1 with zeroed counters, whatever the response holds.
        fragment.lastTotalItemCount = 0;
        fragment.firstVisibleItem = 0;
        fragment.visibleItemCount = 0;
        fragment.totalItemCount = 0;
        fragment.readyToLoadMore = true;
        fragment.currentPage = 1;
        // The public categories list is cleared directly, and the notify lets the RecyclerView
        // drop old rows before new ones are added.
        fragment.categoryAdapter.categories.clear();
        fragment.categoryAdapter.notifyDataSetChanged();

        if (response.body() != null) {
            if (response.body().getList() != null) {
                // An empty list leaves the adapter cleared; the selected category is not added
                // back either.
                if (response.body().getList().size() != 0) {
                    if (category != null) {
                        category.setSelected(true);
                        fragment.categoryAdapter.addCategory(category);
                    }
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        CategoryModel categoryModel = response.body().getList().get(i);
                        fragment.categoryAdapter.addCategory(categoryModel);
                    }
                }
                // Reached for both empty and non-empty lists; hideLoading is not called on either
                // of them.
                fragment.categoryShimmer.showOriginal();
            } else {
                if(fragment.getPageMain()!=null){
                    fragment.getPageMain().hideLoading();
                }
            }
        } else {
            if(fragment.getPageMain()!=null){
                fragment.getPageMain().hideLoading();
            }
        }

        // Runs on every path, including a null body or null list.
        fragment.categoryShimmer.showOriginal();
    }
}
