/*
 * Reacts to a status chip chosen on an AdsAdapter row by opening a SweetAlertDialog whose buttons
 * act on the ad's order ID. Only chips with status 1 and action 1 or 2 do anything. For action 1,
 * confirm goes to ReserveAdConfirmListener and cancel to ReserveAdRemoveConfirmListener. For
 * action 2, confirm goes to SendAdConfirmListener and cancel to DismissDialogListener. The
 * dialog's context and strings come from the activity held by the adapter's listener, which must
 * be an AdShowMoreListener.
 */
package app.ads.list;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdsModel;

import app.common.ChipItem;
import app.common.ReserveTagAdapter;
import app.common.TextUtils2;
import app.myads.callbacks.AdShowMoreListener;
import app.myads.callbacks.ReserveAdConfirmListener;
import app.myads.callbacks.ReserveAdRemoveConfirmListener;
import app.myads.callbacks.SendAdConfirmListener;
import app.myads.callbacks.DismissDialogListener;

public class ReserveActionListener implements ReserveTagAdapter.ReserveTagSelectListener {
    public final AdsAdapter.AdsViewHolder holder;
    public final AdsModel ad;

    public ReserveActionListener(AdsAdapter.AdsViewHolder holder, AdsModel ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void onTagSelected(ChipItem tag) {
        // The null checks come first because status and action are compared as unboxed ints; a
        // chip with a null status or action, or a status other than 1, is ignored.
        if (tag.status != null && tag.status == 1 && tag.action != null) {
            if (tag.action == 1) {
                Integer adOrderID = ad.getAdOrderID();
                // The row's nameText supplies the second format argument, after the activity's
                // adTitle.
                String title = holder.nameText.getText().toString();
                AdShowMoreListener listener = (AdShowMoreListener) holder.adapter.listener;
                SweetAlertDialog dialog = new SweetAlertDialog(listener.activity, 3);
                dialog.setTitleText(listener.activity.getString(R.string.label_pageAd_confirmReserveAd));
                dialog.setContentText(TextUtils2.localize(String.format(
                        listener.activity.getString(R.string.label_question_show_confirmReserveAd),
                        listener.activity.adTitle, title)));
                dialog.setConfirmText(listener.activity.getString(R.string.label_ConfirmTextReserveAd));
                dialog.setCancelText(listener.activity.getString(R.string.label_TextNotReserveAd));
                // Confirming approves this row's reservation; declining rejects it (removeReserve).
                dialog.setConfirmClickListener(new ReserveAdConfirmListener(listener, adOrderID));
                dialog.setCancelClickListener(new ReserveAdRemoveConfirmListener(listener, adOrderID));
                dialog.show();
            } else if (tag.action == 2) {
                Integer adOrderID = ad.getAdOrderID();
                String title = holder.nameText.getText().toString();
                AdShowMoreListener listener = (AdShowMoreListener) holder.adapter.listener;
                SweetAlertDialog dialog = new SweetAlertDialog(listener.activity, 3);
                dialog.setTitleText(listener.activity.getString(R.string.label_pageAd_send));
                dialog.setContentText(TextUtils2.localize(String.format(
                        listener.activity.getString(R.string.label_question_show_send_ad),
                        listener.activity.adTitle, title)));
                dialog.setConfirmText(listener.activity.getString(R.string.label_ConfirmTextSend));
                dialog.setCancelText(listener.activity.getString(R.string.label_TextNotSend));
                dialog.setConfirmClickListener(new SendAdConfirmListener(listener, adOrderID));
                // Cancel gets only the listener, not the order ID, so declining a send doesn't act
                // on the order.
                dialog.setCancelClickListener(new DismissDialogListener(listener));
                dialog.show();
            }
        }
    }
}
