package app.ads.list;

import android.view.View;

import com.dratara.app.R;
import app.myads.callbacks.AdRemovalCallback;
import com.dratara.app.ads.DeleteCancelListener;
import com.dratara.app.ads.DeleteConfirmListener;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment.AdsAdapterListener;

/**
 * Asks for confirmation before deleting the bound ad. The delete itself is left to
 * DeleteConfirmListener, and DeleteCancelListener handles a refusal.
 */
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
        q.b.a.j dialog = new q.b.a.j(listener.fragment.p(), 3);
        dialog.h(listener.fragment.getString(R.string.label_pageAd_delete));
        // The ad title is put into the question string first, and the result is then passed
        // through TextUtils2.formatText.
        dialog.g(TextUtils2.formatText(String.format(listener.fragment.getString(R.string.label_question_show_delete_ad), ad.getTitle())));
        dialog.f(listener.fragment.getString(R.string.label_ConfirmTextDelete));
        dialog.e(listener.fragment.getString(R.string.label_no));
        dialog.J = new DeleteConfirmListener(listener, ad);
        dialog.I = new DeleteCancelListener(listener);
        dialog.show();
        // This is stored on the fragment as soon as the dialog opens, so it is set even if the
        // user then cancels.
        listener.fragment.adRemovalCallback = new AdRemovalCallback(listener, ad);
    }
}
