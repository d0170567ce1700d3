package app.panel;

import android.view.View;

import c0.d;
import c0.g0;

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

    /**
     * Only the body is checked here. A null body, a null list or an empty list all show
     * emptyLayout and hide mainLayout.
     */
    @Override
    public void a(d<ListPanelModel> call, g0<ListPanelModel> response) {
        if (response.b != null) {
            if (response.b.getList() != null) {
                if (response.b.getList().size() != 0) {
                    // The list is shown, with userPanel passed along, before the layouts switch.
                    PanelActivity.showPanels(activity, response.b.getList(), response.b.getUserPanel());
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.mainLayout.setVisibility(View.VISIBLE);
                    // shimmerLayout.b() is reached on every path, more than once on most.
                    activity.shimmerLayout.b();
                } else {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.mainLayout.setVisibility(View.GONE);
                    activity.shimmerLayout.b();
                }
            } else {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.mainLayout.setVisibility(View.GONE);
                activity.shimmerLayout.b();
            }
            activity.shimmerLayout.b();
        } else {
            activity.shimmerLayout.b();
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.mainLayout.setVisibility(View.GONE);
        }
        activity.shimmerLayout.b();
    }
}
