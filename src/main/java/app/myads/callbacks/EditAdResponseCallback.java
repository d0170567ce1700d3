/*
 * Opens the ad editor once the server returns the full ad the user picked from their list. The
 * returned item is serialized back to JSON with Gson and passed to EditAdActivity under the extra
 * key editAd, so the editor must read that key and parse the same type. loadingLayout on
 * PageMyAdsFragment is hidden on every outcome.
 */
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
import retrofit2.Call;
import retrofit2.Response;
import com.google.gson.Gson;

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
     * Only a non-null getItem() in a non-null body, with response.isSuccessful() true, opens EditAdActivity.
     * Every other path hides loadingLayout and toasts label_emptyAd.
     */
    @Override
    public void onResponse(Call<AdApiModel> call, Response<AdApiModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().getItem() != null) {

                    // The item travels to the editor as a JSON string, not as an object in the
                    // Intent.
                    String json = new Gson().toJson(response.body().getItem());

                    Intent startEditAdActivity = new Intent(fragment.getManageActivity(), EditAdActivity.class);
                    startEditAdActivity.putExtra("editAd", json);
                    fragment.startActivity(startEditAdActivity);

                    // overridePendingTransition is called right after startActivity, so the fade
                    // animations apply to this transition into the editor.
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
        // The hide is repeated after the branches, so the loading overlay is gone whether the
        // editor opened or the toast was shown.
        fragment.loadingLayout.setVisibility(View.GONE);
    }

}
