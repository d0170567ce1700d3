/*
 * Toggles whether a my-ads row shows its extra details card. onClick flips the ad's showMore flag,
 * writes the ad back into the adapter's list and notifies that item, so onBindViewHolder redraws
 * the row in its new state. When the row ends up expanded, the list is also scrolled so the row
 * sits near the top.
 */
package app.ads.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.AdsAdapterListener;

public class ShowMoreClickListener implements View.OnClickListener {
    public final int position;
    public final AdsModel ad;
    public final MyAdsAdapter.MyAdsViewHolder viewHolder;

    public ShowMoreClickListener(MyAdsAdapter.MyAdsViewHolder viewHolder, AdsModel ad, int position) {
        this.viewHolder = viewHolder;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdsAdapterListener listener = (AdsAdapterListener) viewHolder.adapter.host;
        int position = this.position;
        // A null flag counts as collapsed, so the first click sets TRUE and always scrolls.
        // Otherwise the flag is inverted, and scrolling happens only when it becomes true.
        if (ad.isShowMore() != null) {
            ad.setShowMore(!ad.isShowMore());
            MyAdsAdapter adapter = listener.fragment.adsAdapter;
            // indexOf finds the ad in the list of the fragment's adsAdapter; if the ad is no
            // longer there it returns -1 and set throws IndexOutOfBoundsException.
            int index = adapter.ads.indexOf(ad);
            adapter.ads.set(index, ad);
            adapter.notifyItemChanged(index);
            if (ad.isShowMore()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) listener.fragment.adList.getLayoutManager();
                if (layoutManager != null) {
                    // Scrolls to the position captured at bind time with a 20-pixel offset from
                    // the top; scrollToPosition is the fallback when no layout manager is set.
                    layoutManager.scrollToPositionWithOffset(position, 20);
                } else {
                    listener.fragment.adList.scrollToPosition(position);
                }
            }
        } else {
            ad.setShowMore(Boolean.TRUE);
            MyAdsAdapter adapter = listener.fragment.adsAdapter;
            int index = adapter.ads.indexOf(ad);
            adapter.ads.set(index, ad);
            adapter.notifyItemChanged(index);
            LinearLayoutManager layoutManager = (LinearLayoutManager) listener.fragment.adList.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, 20);
            } else {
                listener.fragment.adList.scrollToPosition(position);
            }
        }
    }
}
