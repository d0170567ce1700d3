package app.ads.list;

import android.view.View;

import com.dratara.app.R;
import com.dratara.app.ads.ReasonDismissListener;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment.AdsAdapterListener;

/**
 * Shows why the bound ad was rejected, in a dialog with a single OK button.
 */
public class ReasonDisapproveClickListener implements View.OnClickListener {

    public final AdsModel ad;
    public final MyAdsAdapter.MyAdsViewHolder viewHolder;

    public ReasonDisapproveClickListener(MyAdsAdapter.MyAdsViewHolder viewHolder, AdsModel ad) {
        this.viewHolder = viewHolder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        String reasonDisapprove = ad.getReasonDisapprove();
        AdsAdapterListener listener = (AdsAdapterListener) viewHolder.adapter.host;
        q.b.a.j dialog = new q.b.a.j(listener.fragment.p(), 3);
        dialog.h(listener.fragment.getString(R.string.label_reasonDisapprove));
        // The reason is shown as stored. MyAdsAdapter only makes this icon visible when the reason
        // is non-null and non-empty.
        dialog.g(TextUtils2.formatText(reasonDisapprove));
        dialog.f(listener.fragment.getString(R.string.label_oky));
        // Only the confirm listener is set, since the dialog has no second button.
        dialog.J = new ReasonDismissListener(listener);
        dialog.show();
    }
}
