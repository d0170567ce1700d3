/*
 * Reports the outcome of a request answered with an AdApiModel on PersonsReserveAdActivity;
 * ReserveAdRemoveConfirmListener hands it the removeReserve reply. Only a successful HTTP reply
 * whose body has a non-null state shows the server's own message. An HTTP error, a missing body or
 * a null state each show the generic error_request text. On every path the activity's loadingView
 * ends hidden.
 */
package app.myads.callbacks;

import android.view.View;
import android.widget.Toast;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import com.dratara.app.R;
import com.dratara.app.ad.model.AdApiModel;
import com.dratara.app.myAds.PersonsReserveAdActivity;

public class AdApiResponseCallback extends ApiCallback<AdApiModel>
{
    public final PersonsReserveAdActivity activity;

    public AdApiResponseCallback(PersonsReserveAdActivity activity, UpdateActivity updateActivity)
    {
        super(updateActivity);
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<AdApiModel> call, retrofit2.Response<AdApiModel> response)
    {
        // The checks run in order (status, then body, then state), and a failure at any one falls
        // to the same generic toast; for example, a 200 reply whose body has state null still
        // counts as an error.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().getState() != null) {
                    this.activity.loadingView.setVisibility(View.GONE);
                    Toast.makeText(this.activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.loadingView.setVisibility(View.GONE);
                    Toast.makeText(this.activity, activity.getString(R.string.error_request), Toast.LENGTH_SHORT).show();
                }
            } else {
                this.activity.loadingView.setVisibility(View.GONE);
                Toast.makeText(this.activity, activity.getString(R.string.error_request), Toast.LENGTH_SHORT).show();
            }
        } else {
            this.activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(this.activity, activity.getString(R.string.error_request), Toast.LENGTH_SHORT).show();
        }
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
