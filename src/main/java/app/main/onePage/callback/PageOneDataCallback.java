package app.main.onePage.callback;

import android.view.View;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.main.onePage.PageOne;
import com.dratara.app.main.onePage.model.ListItemPageOneModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

/**
 * Replaces the items of the first page with the loaded list,
 * or shows the empty view when nothing came back.
 */
public class PageOneDataCallback extends ApiCallback<ListItemPageOneModel> {

    public final PageOne pageOne;

    public PageOneDataCallback(PageOne pageOne , UpdateActivity activity) {
        super(activity);
        this.pageOne = pageOne;
    }

    @Override
    public void onResponse(Call<ListItemPageOneModel> call, Response<ListItemPageOneModel> response) {
        // The old items are cleared before any branch runs, so a null or empty result leaves no
        // stale items behind the empty view.
        pageOne.itemAdapter.items.clear();
        pageOne.itemAdapter.notifyDataSetChanged();

        // A null response.body(), a null list and an empty list all end in the empty view; only a
        // non-empty list shows mainLayout.
        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    PageOne.showItems(pageOne, response.body().getList());
                    pageOne.emptyLayout.setVisibility(View.GONE);
                    pageOne.mainLayout.setVisibility(View.VISIBLE);
                } else {
                    pageOne.emptyLayout.setVisibility(View.VISIBLE);
                    pageOne.mainLayout.setVisibility(View.GONE);
                }
            } else {
                pageOne.emptyLayout.setVisibility(View.VISIBLE);
                pageOne.mainLayout.setVisibility(View.GONE);
            }
        } else {
            pageOne.loadingLayout.setVisibility(View.GONE);
            pageOne.emptyLayout.setVisibility(View.VISIBLE);
            pageOne.mainLayout.setVisibility(View.GONE);
        }
        // This runs on every path, so loading is hidden whatever came back.
        pageOne.loadingLayout.setVisibility(View.GONE);
    }
}
