/*
 * Carries an AdsAdapterListener and one AdsModel. Once it is stored as the fragment's listener,
 * DeleteAdConfirmListener casts it back to learn which ad to remove and which fragment's adapter
 * holds it.
 */
package app.myads.callbacks;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.myAds.AdsAdapterListener;

public class AdRemovalCallback implements PageMyAdsFragment.Listener
{
    public final AdsAdapterListener listener;

    public final AdsModel model;

    public AdRemovalCallback(AdsAdapterListener listener, AdsModel model)
    {
        this.listener = listener;
        this.model = model;
    }

}
