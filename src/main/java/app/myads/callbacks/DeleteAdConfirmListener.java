/*
 * Handles a dialog click. When confirmDelete is true, it takes the ad held by the fragment's
 * AdRemovalCallback listener, removes it from the adapter, animates the row out and closes the
 * dialog. When confirmDelete is false, it only closes the dialog.
 */
package app.myads.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ads.list.MyAdsAdapter;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;

public class DeleteAdConfirmListener implements SweetAlertDialog.OnSweetClickListener
{
    public final PageMyAdsFragment fragment;
    public final boolean confirmDelete;

    public DeleteAdConfirmListener(PageMyAdsFragment fragment, boolean confirmDelete)
    {
        this.fragment = fragment;
        this.confirmDelete = confirmDelete;
    }

    @Override
    public void onClick(SweetAlertDialog dialog)
    {
        if (confirmDelete)
        {
            // Remove the deleted ad from the list
            AdRemovalCallback callback = (AdRemovalCallback) this.fragment.listener;
            // fragment.listener must be an AdRemovalCallback or this cast throws; the adapter is
            // reached through that callback's own fragment.
            MyAdsAdapter adapter = callback.listener.fragment.adsAdapter;
            AdsModel model = callback.model;
            // The index is read before remove, because notifyItemRemoved needs the position the
            // row held.
            int indexOf = adapter.ads.indexOf(model);
            adapter.ads.remove(model);
            adapter.notifyItemRemoved(indexOf);
            dialog.dismissWithAnimation();
        } else {
            dialog.dismissWithAnimation();
        }
    }
}
