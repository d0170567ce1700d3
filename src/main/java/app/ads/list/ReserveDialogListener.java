/*
 * Handles chip taps on a ReservationAdapter row. Only the chip with status 1 and action 3, the
 * not-received chip built in onBindViewHolder, opens a SweetAlertDialog. The dialog text uses the
 * ad title and the holder's fullName. Confirm passes the order ID to ReservationDeleteListener,
 * and cancel hands the callback to ReservationDialogDismissListener.
 */
package app.ads.list;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsReservationFragment;

import app.common.ChipItem;
import app.common.ReserveTagAdapter;
import app.common.TextUtils2;
import app.myads.callbacks.ReservationDeleteListener;
import app.myads.callbacks.ReservationDialogDismissListener;

public class ReserveDialogListener implements ReserveTagAdapter.ReserveTagSelectListener {
    public final ReservationAdapter.ReservationViewHolder holder;
    public final AdsModel ad;

    public ReserveDialogListener(ReservationAdapter.ReservationViewHolder holder, AdsModel ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void onTagSelected(ChipItem tag) {
        // The null checks guard the unboxed comparisons; every other chip, including the positive
        // ones with a null status, is ignored.
        if (tag.status != null && tag.status == 1 && tag.action != null && tag.action == 3) {
            ReservationAdapter.ReservationListener listener = holder.adapter.listener;
            Integer adOrderID = ad.getAdOrderID();
            String title = ad.getTitle();
            // The value stored by the last onBindViewHolder for this holder, or the label_fullName
            // text when the name parts are missing.
            String fullName = holder.fullName;
            // The adapter's listener must be a PageMyAdsReservationFragment.ReservationCallback; any
            // other ReservationListener makes this cast throw ClassCastException.
            PageMyAdsReservationFragment.ReservationCallback callback =
                    (PageMyAdsReservationFragment.ReservationCallback) listener;
            // The fragment's activity is the dialog's context, so requireActivity throws
            // IllegalStateException if the fragment is detached when the chip is tapped.
            SweetAlertDialog dialog = new SweetAlertDialog(callback.fragment.requireActivity(), 3);
            dialog.setTitleText(callback.fragment.getString(R.string.label_pageAd_confirmReserveAd));
            dialog.setContentText(TextUtils2.localize(String.format(
                    callback.fragment.getString(R.string.label_question_show_confirmReserveAd), title, fullName)));
            dialog.setConfirmText(callback.fragment.getString(R.string.label_ConfirmTextReserveAd));
            dialog.setCancelText(callback.fragment.getString(R.string.label_TextNotReserveAd));
            dialog.setConfirmClickListener(new ReservationDeleteListener(callback, adOrderID));
            dialog.setCancelClickListener(new ReservationDialogDismissListener(callback));
            dialog.show();
        }
    }
}
