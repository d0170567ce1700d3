/*
 * Receives the panel list and opens the ad upgrade dialog for one ad. The response's panels are
 * searched for the first whose panel type id equals that of the user's current panel. That panel
 * goes to DialogUpgradeAd as JSON with the constructor's panels list and the ad title, and an
 * UpgradeConfirmListener for the same fragment and ad handles the chosen option. A missing body, a
 * missing list or an empty list shows the error_response toast instead.
 */
package app.myads.callbacks;

import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.ad.dialog.DialogUpgradeAd;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.panels.model.ListPanelModel;
import com.dratara.app.panels.model.PanelModel;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;
import com.google.gson.Gson;

import java.util.List;

public class PanelListCallback extends ApiCallback<ListPanelModel> {

    private final PageMyAdsFragment fragment;
    private final AdsModel ad;
    /**
     * Raw list given by the caller and serialized as is for the second argument of newInstance;
     * the response list is only searched for the current panel.
     */
    private final List panels;

    public PanelListCallback(PageMyAdsFragment fragment, UpdateActivity updateActivity, List panels, AdsModel ad) {
        super(updateActivity);
        this.fragment = fragment;
        this.panels = panels;
        this.ad = ad;
    }

    @Override
    public void onResponse(Call<ListPanelModel> call, Response<ListPanelModel> response) {
        if (response.body() != null) {
            if (response.body().getList() != null) {
                if (response.body().getList().size() != 0) {
                    fragment.loadingLayout.setVisibility(View.GONE);
                    List<PanelModel> list = response.body().getList();
                    CurrentPanelModel userPanel = response.body().getUserPanel();
                    // find the panel that matches the user's current panel type
                    PanelModel currentPanel = null;
                    if (list != null && list.size() > 0) {
                        // A null panel or a missing user panel skips the comparison; the loop
                        // stops at the first match, so later panels with the same type id are
                        // ignored.
                        for (int i = 0; i < list.size(); i++) {
                            PanelModel panel = list.get(i);
                            if (panel != null && userPanel != null && panel.getPanelTypeID().equals(userPanel.getPanelTypeID())) {
                                currentPanel = panel;
                                break;
                            }
                        }
                    }
                    // An empty string stands for no current panel when nothing matched; the dialog
                    // is shown through the activity's support fragment manager with no tag.
                    DialogUpgradeAd.newInstance(currentPanel != null ? new Gson().toJson(currentPanel) : "", new Gson().toJson(panels),
                            ad.getTitle(), new UpgradeConfirmListener(fragment, ad))
                            .show(fragment.getManageActivity().getSupportFragmentManager(), null);
                } else {
                    fragment.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(fragment.getManageActivity(), fragment.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
                }
            } else {
                fragment.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(fragment.getManageActivity(), fragment.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(fragment.getManageActivity(), fragment.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();

        }
        // Hides the loading layout again after every branch, including the one that opened the
        // dialog.
        fragment.loadingLayout.setVisibility(View.GONE);
    }

}
