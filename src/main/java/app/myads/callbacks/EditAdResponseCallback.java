package app.myads.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.ad.model.AdApiModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import c0.d;
import c0.g0;
import r.j.d.k_2;

/**
 * Callback for handling response before launching ad editing activity
 */
public class EditAdResponseCallback extends ApiCallback<AdApiModel> {

    public final PageMyAdsFragment fragment;

    public EditAdResponseCallback(PageMyAdsFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    /**
     * Only a non-null getItem() in a non-null body, with response.b() true, opens EditAdActivity.
     * Every other path hides loadingLayout and toasts label_emptyAd.
     */
    @Override
    public void a(d<AdApiModel> call, g0<AdApiModel> response) {
        if (response.b()) {
            if (response.b != null) {
                if (response.b.getItem() != null) {

                    // The item travels as a JSON string under the "editAd" extra, so
                    // EditAdActivity must read that key and parse the same model type.
                    String json = new k_2().l(response.b.getItem());

                    Intent startEditAdActivity = new Intent(fragment.getManageActivity(), EditAdActivity.class);
                    startEditAdActivity.putExtra("editAd", json);
                    fragment.startActivity(startEditAdActivity);

                    // Placed right after startActivity so the fade animations apply to this
                    // launch.
                    fragment.getManageActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    fragment.loadingLayout.setVisibility(View.GONE);
                }
                else {
                    fragment.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(fragment.getManageActivity(), fragment.getString(R.string.label_emptyAd), Toast.LENGTH_SHORT).show();
                }
            }
            else {
                fragment.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(fragment.getManageActivity(), fragment.getString(R.string.label_emptyAd), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            fragment.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(fragment.getManageActivity(), fragment.getString(R.string.label_emptyAd), Toast.LENGTH_SHORT).show();
        }
        // Repeated so loadingLayout ends hidden on every path.
        fragment.loadingLayout.setVisibility(View.GONE);
    }

}
