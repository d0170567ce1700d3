/*
 * Shows an ad's stored rejection reason in a single-button dialog when the reason icon of a my-ads
 * row is clicked. The text is passed through TextUtils2.formatText, and the confirm button is
 * bound to DismissOnlyListenerB with the host listener. No cancel button is set.
 */
package app.ads.list;

import cn.pedant.SweetAlert.SweetAlertDialog;

import android.view.View;

import com.dratara.app.R;
import app.myads.callbacks.DismissOnlyListenerB;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.AdsAdapterListener;

public class ReasonDisapproveClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final MyAdsAdapter.MyAdsViewHolder viewHolder;

    public ReasonDisapproveClickListener(MyAdsAdapter.MyAdsViewHolder viewHolder, AdsModel ad) {
        this.viewHolder = viewHolder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // The adapter only makes this icon visible when the reason is non-null and non-empty, so
        // that is the input expected here.
        String reasonDisapprove = ad.getReasonDisapprove();
        AdsAdapterListener listener = (AdsAdapterListener) viewHolder.adapter.host;
        SweetAlertDialog dialog = new SweetAlertDialog(listener.fragment.getActivity(), 3);
        dialog.setTitleText(listener.fragment.getString(R.string.label_reasonDisapprove));
        dialog.setContentText(TextUtils2.formatText(reasonDisapprove));
        dialog.setConfirmText(listener.fragment.getString(R.string.label_oky));
        dialog.setConfirmClickListener(new DismissOnlyListenerB(listener));
        dialog.show();
    }
}
