/*
 * Toggles one ad's showMore flag in PersonsReserveAdActivity's reserve list, treating a null flag
 * as false so the first toggle sets it to true. The model is written back into
 * personalReserveAdapter at its own index and that row is redrawn. When the ad ends up with
 * showMore true, reserveRecyclerView scrolls to it.
 */
package app.myads.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.list.AdsAdapter;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PersonsReserveAdActivity;

public class AdShowMoreListener implements AdsAdapter.AdsListener
{
    public final PersonsReserveAdActivity activity;

    public AdShowMoreListener(PersonsReserveAdActivity activity)
    {
        this.activity = activity;
    }

    /**
     * position is the caller's row and is used only for scrolling; the row to redraw comes from
     * indexOf, so model must already be in adapter.ads.
     */
    public void toggleShowMore(AdsModel model, int position)
    {
        if (model.isShowMore() != null)
        {
            model.setShowMore(! model.isShowMore());
            AdsAdapter adapter = activity.personalReserveAdapter;
            int indexOf = adapter.ads.indexOf(model);
            adapter.ads.set(indexOf, model);
            adapter.notifyItemChanged(indexOf);
            if (model.isShowMore())
            {
                LinearLayoutManager layoutManager;
                if ((layoutManager = (LinearLayoutManager)this.activity.reserveRecyclerView.getLayoutManager()) != null) {
                    // The negative offset places the row's top 20 pixels above the list's top
                    // edge. With no layout manager set, this falls back to a plain
                    // scrollToPosition.
                    layoutManager.scrollToPositionWithOffset(position, -20);
                } else {
                    activity.reserveRecyclerView.scrollToPosition(position);
                }
            }
        } else {
            model.setShowMore(true);
            AdsAdapter adapter = activity.personalReserveAdapter;
            int indexOf = adapter.ads.indexOf(model);
            adapter.ads.set(indexOf, model);
            adapter.notifyItemChanged(indexOf);
            LinearLayoutManager layoutManager;
            if ((layoutManager = (LinearLayoutManager)activity.reserveRecyclerView.getLayoutManager()) != null) {
                layoutManager.scrollToPositionWithOffset(position, -20);
            } else {
                activity.reserveRecyclerView.scrollToPosition(position);
            }
        }
    }
}
