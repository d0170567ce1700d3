/*
 * Handles the reply to a comment-list request. Each returned comment is appended to the page
 * adapter in list order. A non-empty result also hides the empty layout and shows the main layout.
 */
package app.ad.callback;

import android.view.View;

import retrofit2.Response;

import com.dratara.app.ad.PageAdComment;
import com.dratara.app.ad.model.AdCommentApiModel;
import com.dratara.app.ad.model.AdCommentModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;

public class PageAdCommentLoadCallback extends ApiCallback<AdCommentApiModel> {
    public final PageAdComment page;

    public PageAdCommentLoadCallback(PageAdComment page, UpdateActivity activity) {
        super(activity);
        this.page = page;
    }

    @Override
    public void onResponse(Call<AdCommentApiModel> call, Response<AdCommentApiModel> response) {
        // A null body, as Retrofit gives for a non-2xx reply, only hides the load-more progress
        // view and leaves both layouts as they were.
        if (response.body() != null) {
            // An empty item list only hides the progress view.
            page.loadMoreProgress.setVisibility(View.GONE);
            if (response.body().getItem().size() != 0) {
                for (int i = 0; i < response.body().getItem().size(); i++) {
                    // The cast assumes every item in the returned list is an AdCommentModel.
                    AdCommentModel comment = (AdCommentModel) response.body().getItem().get(i);
                    page.adapter.addComment(comment);
                }
                page.emptyLayout.setVisibility(View.GONE);
                page.mainLayout.setVisibility(View.VISIBLE);
                page.loadMoreProgress.setVisibility(View.GONE);
            }
        } else {
            page.loadMoreProgress.setVisibility(View.GONE);
        }
    }
}
