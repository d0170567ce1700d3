/*
 * Reports the outcome of an isAdReceived request started from a reservation dialog. It hides the
 * fragment's loadingView, which was shown before the request, and toasts either the server's
 * message or error_request. Each response that reaches onResponse therefore produces exactly one
 * toast.
 */
package app.myads.callbacks;

import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;
import com.dratara.app.ad.model.AdApiModel;
import com.dratara.app.myAds.PageMyAdsReservationFragment;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback for reservation check response
 */
public class ReservationResponseCallback extends ApiCallback<AdApiModel> {

    /**
     * This fragment supplies the loadingView to hide and the host activity used for the toast.
     */
    public final PageMyAdsReservationFragment fragment;

    public ReservationResponseCallback(PageMyAdsReservationFragment fragment, UpdateActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    /**
     * Whenever getState() is non-null, true or false, the server's getMessage() is toasted. A null
     * state, a null body or response.isSuccessful() false toasts error_request instead.
     */
    @Override
    public void onResponse(Call<AdApiModel> call, Response<AdApiModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().getState() != null) {
                    fragment.loadingView.setVisibility(View.GONE);
                    // The state's value is not inspected: a true state and a false state both show
                    // getMessage(), so the server text carries the result.
                    Toast.makeText(fragment.getHostActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                else {
                    fragment.loadingView.setVisibility(View.GONE);
                    Toast.makeText(fragment.getHostActivity(), fragment.getString(R.string.error_request), Toast.LENGTH_SHORT).show();
                }
            }
            else {
                fragment.loadingView.setVisibility(View.GONE);
                Toast.makeText(fragment.getHostActivity(), fragment.getString(R.string.error_request), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            fragment.loadingView.setVisibility(View.GONE);
            Toast.makeText(fragment.getHostActivity(), fragment.getString(R.string.error_request), Toast.LENGTH_SHORT).show();
        }
        // loadingView is hidden once more after the branches, each of which has already hidden it.
        fragment.loadingView.setVisibility(View.GONE);
    }

}
