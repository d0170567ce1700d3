package app.showmore.callbacks;

import c0.d;
import c0.g0;

import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;
import com.dratara.app.main.showMore.PageMoreAdsFragment;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

/**
 * Adds categories from the response to the more-ads page's category list, without clearing what is
 * already there.
 */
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
    public void a(d<ListCategoryModel> call, g0<ListCategoryModel> response) {
        if (response.b != null) {
            if (response.b.getList() != null) {
                if (response.b.getList().size() != 0) {
                    // When given, the passed category is marked selected and added ahead of the
                    // fetched ones. This happens only if the fetched list is non-empty.
                    if (category != null) {
                        category.setSelected(true);
                        fragment.categoryAdapter.addItem(category);
                    }
                    for (int i = 0; i < response.b.getList().size(); i++) {
                        CategoryModel categoryModel = response.b.getList().get(i);
                        fragment.categoryAdapter.addItem(categoryModel);
                    }
                    // The shimmer is stopped in every branch and once more at the end. hideLoading
                    // is called only when the list is null or empty, or the body is null.
                    fragment.categoryShimmer.b();
                } else {
                    fragment.categoryShimmer.b();
                    if(fragment.getPageMain()!=null){
                        fragment.getPageMain().hideLoading();
                    }
                }
            } else {
                fragment.categoryShimmer.b();
                if(fragment.getPageMain()!=null){
                    fragment.getPageMain().hideLoading();
                }
            }
        } else {
            if(fragment.getPageMain()!=null){
                fragment.getPageMain().hideLoading();
            }
            fragment.categoryShimmer.b();
        }
        fragment.categoryShimmer.b();
    }

}
