/*
 * Loads the list of panels for PageAdManager and opens DialogUpgradeAd for the manager's ad. It
 * searches the list for the entry whose panel type id equals the user's current panel type. That
 * panel is passed as JSON, or an empty string when none matches, along with the manager's active
 * features as JSON and the ad title. An UpgradeAdConditionListener bound to the same manager
 * receives the user's choice from the dialog. A missing body, a null list or an empty list shows
 * error_response instead.
 */
package app.ad.callback;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.ad.PageAdManager;
import com.dratara.app.ad.dialog.DialogUpgradeAd;
import app.network.api.ApiCallback;
import com.dratara.app.panels.model.ListPanelModel;
import com.dratara.app.panels.model.PanelModel;
import app.update.UpdateActivity;

import java.util.List;
import retrofit2.Call;
import com.google.gson.Gson;

public class AdPanelListCallback extends ApiCallback<ListPanelModel> {

    /**
     * Supplies the host activity, active features, ad and resources used for both the dialog and
     * the error toasts.
     */
    public final PageAdManager manager;

    public AdPanelListCallback(final PageAdManager manager, final UpdateActivity hostActivity) {
        super(hostActivity);
        this.manager = manager;
    }

    /**
     * Unlike the other callbacks, response.isSuccessful() is never checked, so only the presence of a body
     * and list decides success.
     */
    @Override
    public void onResponse(Call<ListPanelModel> call, final Response<ListPanelModel> response) {
        if (response.body() != null) {

            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    manager.getPageActivity().loadingBar.setVisibility(View.GONE);

                    final List<PanelModel> list = response.body().getList();
                    final CurrentPanelModel userPanel = response.body().getUserPanel();

                    // Find the panel that matches the user's current panel type
                    PanelModel currentPanel = null;
                    // Repeats the non-empty check made above, so the list is already known to have
                    // entries here.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            final PanelModel panel = list.get(i);
                            // equals is called on each panel's type id, so panels in the list need
                            // a non-null type id; a null userPanel matches nothing and leaves
                            // currentPanel null.
                            if (panel != null && userPanel != null
                                    && panel.getPanelTypeID().equals(userPanel.getPanelTypeID())) {
                                currentPanel = panel;
                                // The first match wins, and later panels with the same type id are
                                // ignored.
                                break;
                            }
                        }
                    }

                    // Example: list types 1, 2, 3 with user type 2 send the second panel as JSON,
                    // while user type 4 sends an empty string.
                    DialogUpgradeAd.newInstance(currentPanel != null ? new Gson().toJson(currentPanel) : "",
                            new Gson().toJson(manager.activeFeatures),
                            manager.ad.getTitle(), new UpgradeAdConditionListener(manager))
                            .show(manager.getPageActivity().getSupportFragmentManager(), null);
                } else {
                    manager.getPageActivity().loadingBar.setVisibility(View.GONE);
                    Toast.makeText(manager.getPageActivity(), manager.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
                }
            } else {
                manager.getPageActivity().loadingBar.setVisibility(View.GONE);
                Toast.makeText(manager.getPageActivity(), manager.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            manager.getPageActivity().loadingBar.setVisibility(View.GONE);
            Toast.makeText(manager.getPageActivity(), manager.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }

        // This final hide runs on every path, including after the dialog is shown.
        manager.getPageActivity().loadingBar.setVisibility(View.GONE);
    }
}
