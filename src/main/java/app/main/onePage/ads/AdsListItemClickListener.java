/*
 * Pairs an ads-list row holder with its bound model; ItemPageOneAdapter sets one as the inner ads
 * adapter's listener each time it binds such a row.
 */
package app.main.onePage.ads;

import com.dratara.app.main.onePage.model.ItemPageOneModel;

public class AdsListItemClickListener implements AdsListAdapter.AdsActionListener {
    public final ItemPageOneAdapter.AdsListHolder holder;
    public final ItemPageOneModel model;

    public AdsListItemClickListener(ItemPageOneAdapter.AdsListHolder holder, ItemPageOneModel data) {
        this.holder = holder;
        this.model = data;
    }

}
