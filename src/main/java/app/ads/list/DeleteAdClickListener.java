/*
 * Asks for confirmation before removing an ad from the my-ads list. A click on a row's delete
 * control builds a dialog that names the ad's title. AdToggleConfirmListener is wired to the
 * confirm button and DismissOnlyListenerA to cancel. After the dialog is shown, an
 * AdRemovalCallback for the same ad is stored in the fragment's listener field.
 */
package app.ads.list;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.view.View;

import com.dratara.app.R;
import app.myads.callbacks.AdRemovalCallback;
import app.myads.callbacks.DismissOnlyListenerA;
import app.myads.callbacks.AdToggleConfirmListener;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.AdsAdapterListener;

public class DeleteAdClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final MyAdsAdapter.MyAdsViewHolder viewHolder;

    public DeleteAdClickListener(MyAdsAdapter.MyAdsViewHolder viewHolder, AdsModel ad) {
        this.viewHolder = viewHolder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        AdsAdapterListener listener = (AdsAdapterListener) viewHolder.adapter.host;
        // warning-type confirmation dialog
        SweetAlertDialog dialog = new SweetAlertDialog(listener.fragment.getActivity(), 3);
        dialog.setTitleText(listener.fragment.getString(R.string.label_pageAd_delete));
        // The localized question is a format string whose placeholder receives the ad title; the
        // result goes through TextUtils2.formatText before display.
        dialog.setContentText(TextUtils2.formatText(String.format(listener.fragment.getString(R.string.label_question_show_delete_ad), ad.getTitle())));
        dialog.setConfirmText(listener.fragment.getString(R.string.label_ConfirmTextDelete));
        dialog.setCancelText(listener.fragment.getString(R.string.label_no));
        dialog.setConfirmClickListener(new AdToggleConfirmListener(listener, ad));
        dialog.setCancelClickListener(new DismissOnlyListenerA(listener));
        dialog.show();
        // This assignment runs right after show() returns, so the fragment's listener field holds
        // this ad's callback while the dialog is open; each later delete click replaces it.
        listener.fragment.listener = new AdRemovalCallback(listener, ad);
    }
}
