package app.myads.callbacks;

import app.ads.list.MyAdsAdapter;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;

/**
 * Dialog handler. When confirmDelete is true, fragment.callback must be an AdRemovalCallback.
 */
public class DeleteAdConfirmListener implements q.b.a.j.c
{
    public final PageMyAdsFragment fragment;
    public final boolean confirmDelete;

    public DeleteAdConfirmListener(PageMyAdsFragment fragment, boolean confirmDelete)
    {
        this.fragment = fragment;
        this.confirmDelete = confirmDelete;
    }

    @Override
    public void a(q.b.a.j dialog)
    {
        if (confirmDelete)
        {
            // Remove the deleted ad from the list
            AdRemovalCallback callback = (AdRemovalCallback) this.fragment.callback;
            MyAdsAdapter adapter = callback.listener.fragment.adapter;
            AdsModel model = callback.model;
            // indexOf is read before remove, so e() gets the position the model held before it was
            // removed.
            int indexOf = adapter.ads.indexOf(model);
            adapter.ads.remove(model);
            adapter.a_4.e(indexOf, 1);
            dialog.c();
        } else {
            dialog.c();
        }
    }
}
