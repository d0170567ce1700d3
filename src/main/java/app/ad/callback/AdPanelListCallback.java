package app.ad.callback;

import android.view.View;
import android.widget.Toast;

import c0.g0;

import com.dratara.app.R;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.ad.PageAdManager;
import com.dratara.app.ad.dialog.DialogUpgradeAd;
import app.network.api.ApiCallback;
import com.dratara.app.panels.model.ListPanelModel;
import com.dratara.app.panels.model.PanelModel;
import app.update.UpdateActivity;

import java.util.List;

public class AdPanelListCallback extends ApiCallback<ListPanelModel> {

    public final PageAdManager manager;

    public AdPanelListCallback(final PageAdManager manager, final UpdateActivity hostActivity) {
        super(hostActivity);
        this.manager = manager;
    }

    /**
     * Unlike the other callbacks, response.b() is never checked, so only the presence of a body
     * and list decides success.
     */
    @Override
    public void a(c0.d<ListPanelModel> call, final g0<ListPanelModel> response) {
        if (response.b != null) {

            if (response.b.getList() != null) {
                // An empty list counts as a failure and shows error_response instead of opening
                // the upgrade dialog.
                if (response.b.getList().size() != 0) {
                    manager.getPageActivity().loadingBar.setVisibility(View.GONE);

                    final List<PanelModel> list = response.b.getList();
                    final CurrentPanelModel userPanel = response.b.getUserPanel();

                    // Find the panel that matches the user's current panel type
                    PanelModel currentPanel = null;
                    // The first panel whose type id equals the user's panel type is used. If
                    // getUserPanel() is null or nothing matches, currentPanel stays null.
                    // getPanelTypeID() must be non-null on each listed panel because equals is
                    // called on it.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            final PanelModel panel = list.get(i);
                            if (panel != null && userPanel != null
                                    && panel.getPanelTypeID().equals(userPanel.getPanelTypeID())) {
                                currentPanel = panel;
                                break;
                            }
                        }
                    }

                    // With no matching panel, an empty string is passed in place of the converted
                    // panel. The ad model and ad type title are always passed.
                    DialogUpgradeAd.newInstance(currentPanel != null ? new r.j.d.k_2().l(currentPanel) : "",
                            new r.j.d.k_2().l(manager.adsModel),
                            manager.adType.getTitle(), new UpgradeAdConditionListener(manager))
                            .m(manager.getPageActivity().getSupportFragmentManager(), null);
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

        // Runs on every path, so the loading bar ends hidden whichever branch was taken.
        manager.getPageActivity().loadingBar.setVisibility(View.GONE);
    }
}
