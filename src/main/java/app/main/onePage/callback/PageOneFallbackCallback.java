/*
 * Shows the first page's items when the response holds a non-empty list. A null body or a null
 * list shows the empty view and hides the main layout. Unlike the regular data callback, it does
 * not clear the adapter's items before showing new ones.
 */
package app.main.onePage.callback;

import android.view.View;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.main.onePage.PageOne;
import com.dratara.app.main.onePage.model.ListItemPageOneModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class PageOneFallbackCallback extends ApiCallback<ListItemPageOneModel> {

    public final PageOne pageOne;

    public PageOneFallbackCallback(PageOne pageOne, UpdateActivity updateActivity) {
        super(updateActivity);
        this.pageOne = pageOne;
    }

    @Override
    public void onResponse(Call<ListItemPageOneModel> call, Response<ListItemPageOneModel> response) {

        if ( response.body() != null ) {
            if ( response.body().getList() != null ) {
                // With an empty list, the empty view and main layout keep whatever visibility they
                // had before; only the loading view changes, below.
                if ( response.body().getList().size() != 0 ) {
                    PageOne.showItems( pageOne, response.body().getList() );
                    pageOne.emptyLayout.setVisibility(View.GONE);
                    pageOne.mainLayout.setVisibility(View.VISIBLE);
                    pageOne.loadingLayout.setVisibility(View.GONE);
                }
            } else {
                pageOne.loadingLayout.setVisibility(View.GONE);
                pageOne.emptyLayout.setVisibility(View.VISIBLE);
                pageOne.mainLayout.setVisibility(View.GONE);
            }
        } else {
            pageOne.loadingLayout.setVisibility(View.GONE);
            pageOne.emptyLayout.setVisibility(View.VISIBLE);
            pageOne.mainLayout.setVisibility(View.GONE);
        }
        // Runs on every path, so the loading view is hidden even when the list is empty.
        pageOne.loadingLayout.setVisibility(View.GONE);
    }
}
