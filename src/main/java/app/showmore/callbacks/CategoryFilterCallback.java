/*
 * Fills the more-ads fragment's category adapter from a category list response. With a non-empty
 * list, the passed category, if any, is marked selected and added first, then each returned
 * category is appended in order. A null body, a null list or an empty list adds nothing and, when
 * getPageMain is non-null, hides loading. The non-empty path does not call hideLoading. The
 * category shimmer shows its original content on every path.
 */
package app.showmore.callbacks;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;
import com.dratara.app.main.showMore.PageMoreAdsFragment;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class CategoryFilterCallback extends ApiCallback<ListCategoryModel> {

    public final PageMoreAdsFragment fragment;
    public final CategoryModel category;

    public CategoryFilterCallback(PageMoreAdsFragment fragment,
                                  UpdateActivity activity,
                                  CategoryModel category) {
        super(activity);
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onResponse(Call<ListCategoryModel> call, Response<ListCategoryModel> response) {
        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    // A null category is skipped; otherwise it goes in before the returned
                    // entries, and no check is made against them.
                    if (category != null) {
                        // setSelected changes the caller's own model object, not a copy made here.
                        category.setSelected(true);
                        fragment.categoryAdapter.addCategory(category);
                    }
                    for (int i = 0; i < response.body().getList().size(); i++) {
                        CategoryModel categoryModel = response.body().getList().get(i);
                        fragment.categoryAdapter.addCategory(categoryModel);
                    }
                    // Only the category shimmer is ended here; page loading is not hidden on this
                    // path.
                    fragment.categoryShimmer.showOriginal();
                } else {
                    fragment.categoryShimmer.showOriginal();
                    if(fragment.getPageMain()!=null){
                        fragment.getPageMain().hideLoading();
                    }
                }
            } else {
                fragment.categoryShimmer.showOriginal();
                if(fragment.getPageMain()!=null){
                    fragment.getPageMain().hideLoading();
                }
            }
        } else {
            if(fragment.getPageMain()!=null){
                fragment.getPageMain().hideLoading();
            }
            fragment.categoryShimmer.showOriginal();
        }
        // Runs on every path, after any branch-specific shimmer call.
        fragment.categoryShimmer.showOriginal();
    }

}
