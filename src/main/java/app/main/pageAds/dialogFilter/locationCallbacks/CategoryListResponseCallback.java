/*
 * Turns a category list response into menu items for a DialogMenu. onResponse copies each
 * CategoryModel's id and title into the shared MyApp.mainMenuItems list, replacing what it held,
 * and binds that list to the dialog's list view through a new ItemMenuAdapter. The loading
 * indicator is hidden whatever the response held.
 */
package app.main.pageAds.dialogFilter.locationCallbacks;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;

import app.update.UpdateActivity;
import app.main.pageAds.dialogFilter.menuAdapter.ItemMenuAdapter;
import app.network.api.ApiCallback;

public class CategoryListResponseCallback extends ApiCallback<ListCategoryModel> {
    private final DialogMenu dialogMenu;

    public CategoryListResponseCallback(DialogMenu dialogMenu, UpdateActivity activity) {
        super(activity);
        this.dialogMenu = dialogMenu;
    }

    @Override
    public void onResponse(Call<ListCategoryModel> call, Response<ListCategoryModel> response) {

        if (response.body() != null) {

            if(response.body().getList() != null) {

                if(response.body().getList().size() != 0) {

                    // Clearing first means a repeated load replaces the shared list's contents
                    // instead of appending duplicates.
                    if(MyApp.mainMenuItems != null) {

                        MyApp.mainMenuItems.clear();

                    }

                    for (int i = 0; i < response.body().getList().size(); i++) {

                        CategoryModel temp = response.body().getList().get(i);
                        ItemMenuModel model = new ItemMenuModel();
                        model.setId(temp.getAdsCategoryID());
                        model.setTitle(temp.getTitle());
                        MyApp.mainMenuItems.add(model);

                        // The adapter wraps MyApp.mainMenuItems itself, so the adapter and the
                        // global list are the same object; this runs once per item, and the last
                        // pass leaves the adapter covering the full list.
                        dialogMenu.adapter = new ItemMenuAdapter(dialogMenu.getContext(), android.R.layout.simple_list_item_1, MyApp.mainMenuItems);
                        dialogMenu.listView.setAdapter(dialogMenu.adapter);

                        dialogMenu.setAdapterListener();
                        dialogMenu.resetLoadingState();

                    }

                }

            }

        }

        // Runs on every path, including a null body or empty list, where the menu keeps its
        // previous items.
        DialogMenu.hideLoading(dialogMenu);
    }

}
