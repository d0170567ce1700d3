/*
 * Handles the panel list reply. A non-empty list goes to PanelActivity.showPanels together with
 * the user's panel, and the main layout is shown. An empty list, a missing list or a missing body
 * shows the empty layout instead. Each path also restores the shimmer layout's original content.
 */
package app.panel;

import android.view.View;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.panels.PanelActivity;
import com.dratara.app.panels.model.ListPanelModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class PanelListCallback extends ApiCallback<ListPanelModel> {
    public final PanelActivity activity;

    public PanelListCallback(PanelActivity activity, UpdateActivity updateActivity) {
        super(updateActivity);
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ListPanelModel> call, Response<ListPanelModel> response) {
        // isSuccessful() is not checked. Retrofit leaves body() null for an unsuccessful reply, so
        // HTTP errors land in the empty-layout branch below.
        if (response.body() != null) {
            if (response.body().getList() != null) {
                // showPanels runs before the layouts are swapped, so the list is filled while the
                // main layout may still be hidden.
                if (response.body().getList().size() != 0) {
                    PanelActivity.showPanels(activity, response.body().getList(), response.body().getUserPanel());
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.mainLayout.setVisibility(View.VISIBLE);
                    // shimmerLayout.showOriginal() is reached on every path, more than once on most.
                    activity.shimmerLayout.showOriginal();
                } else {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.mainLayout.setVisibility(View.GONE);
                    activity.shimmerLayout.showOriginal();
                }
            } else {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.mainLayout.setVisibility(View.GONE);
                activity.shimmerLayout.showOriginal();
            }
            activity.shimmerLayout.showOriginal();
        } else {
            activity.shimmerLayout.showOriginal();
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.mainLayout.setVisibility(View.GONE);
        }
        activity.shimmerLayout.showOriginal();
    }
}
