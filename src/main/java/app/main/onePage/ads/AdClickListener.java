/*
 * Routes a tap on a row of the ads list according to the row's marker state: the end marker opens
 * the category's "show more" page, the start marker does nothing, and any other ad opens its
 * details. It reaches the page handler through the holder's adapter, that adapter's listener, the
 * listener's holder and its outer object, so all of those links must already be set when the tap
 * happens.
 */
package app.main.onePage.ads;

import android.view.View;

import com.dratara.app.main.onePage.PageOne;
import com.dratara.app.main.onePage.PageOne.AdsActionHandler;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.showMore.PageMoreAdsFragment;

public class AdClickListener implements View.OnClickListener {

    public final AdsModel ad;

    public final AdsListAdapter.AdsViewHolder holder;

    public AdClickListener(AdsListAdapter.AdsViewHolder holder, AdsModel ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // These casts throw unless the adapter's listener is an AdsListItemClickListener and its
        // holder's adsListener is a PageOne.AdsActionHandler.
        AdsListItemClickListener handler = (AdsListItemClickListener) holder.adapter.listener;
        // The null check must come first: comparing a null Integer with 2 would unbox it and
        // throw. A null state is treated like a plain ad.
        if (ad.getStateListEndStart() != null) {
            if (ad.getStateListEndStart() == 2) {
                // the end marker opens the "show more" page of the category
                AdsActionHandler pageListener = (AdsActionHandler) handler.holder.getOuter().adsListener;
                // The category title and id come from the model held by the list listener, not
                // from the tapped ad, so the page opened is that of the whole row.
                String categoryTitle = handler.model.getCategoryTitle();
                Integer adsCategoryID = handler.model.getAdsCategoryID();
                // The id is passed as text, so a null id becomes the string "null".
                PageOne.replaceFragment(pageListener.pageOne,
                        PageMoreAdsFragment.newInstance("", String.valueOf(adsCategoryID), categoryTitle));
            } else if (ad.getStateListEndStart() != 1) {
                ((AdsActionHandler) handler.holder.getOuter().adsListener).openAdDetails(ad.getAdsID());
            }
        } else {
            ((AdsActionHandler) handler.holder.getOuter().adsListener).openAdDetails(ad.getAdsID());

        }
    }
}
