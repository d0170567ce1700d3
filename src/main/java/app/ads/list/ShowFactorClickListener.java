/*
 * Opens a DialogFactor for the ad of a reservation row when the control is clicked. Gson turns the
 * ad into JSON for newInstance, and the dialog is shown on the activity's support fragment manager
 * with a null tag.
 */
package app.ads.list;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsReservationFragment.ReservationCallback;
import com.dratara.app.myAds.dialog.DialogFactor;

public class ShowFactorClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final ReservationAdapter.ReservationViewHolder viewHolder;
    public final int position;

    public ShowFactorClickListener(ReservationAdapter.ReservationViewHolder viewHolder, AdsModel ad, int position) {
        this.viewHolder = viewHolder;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener must be a ReservationCallback for this cast to succeed.
        ReservationCallback callback = (ReservationCallback) viewHolder.adapter.listener;
        // the ad is handed to the dialog serialized
        DialogFactor.newInstance(new com.google.gson.Gson().toJson(ad)).show(callback.fragment.requireActivity().getSupportFragmentManager(), null);
    }
}
