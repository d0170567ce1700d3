/*
 * Requests the next page of reserve ads when the NestedScrollView reaches exactly its bottom. It
 * refreshes the activity's paging fields from reserveRecyclerView and its LinearLayoutManager. It
 * then uses canLoadMore together with lastItemCount so that only one request is sent per growth in
 * item count. The request asks getAdsByUser for page ++currentPage, and ReserveAdsAppendCallback
 * appends the reply.
 */
package app.myads.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratara.app.MyApp;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.myAds.PersonsReserveAdActivity;
import com.dratara.app.utility.CheckNetworkActivity;

public class ReserveAdsScrollListener implements NestedScrollView.OnScrollChangeListener
{
    public final PersonsReserveAdActivity activity;

    public ReserveAdsScrollListener(PersonsReserveAdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        // Scrolled to the bottom: request the next page when no load is running
        if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
            LinearLayoutManager reserverLayoutManager = (LinearLayoutManager)this.activity.reserveRecyclerView.getLayoutManager();
            activity.loadMoreProgress.setVisibility(View.GONE);
            // Despite its name, totalPages receives the RecyclerView's current child count.
            activity.totalPages = this.activity.reserveRecyclerView.getChildCount();
            activity.itemCount = reserverLayoutManager.getItemCount();
            activity.pageOffset = reserverLayoutManager.findFirstVisibleItemPosition();
            // A load is armed only if the adapter has grown since the last one. For example, with
            // itemCount 20 and lastItemCount 10, canLoadMore becomes false and lastItemCount
            // becomes 20. Reaching the bottom again while still at 20 items arms nothing.
            if (activity.canLoadMore)
            {
                if (activity.itemCount > activity.lastItemCount)
                {
                    activity.canLoadMore = false;
                    activity.lastItemCount = activity.itemCount;
                    activity.loadMoreProgress.setVisibility(View.GONE);
                }
            }
            // For example, with itemCount 20, 8 children, first visible 10 and a threshold of 5,
            // 20 − 8 = 12 ≤ 15, so the request is sent.
            if (!activity.canLoadMore && activity.itemCount - activity.totalPages <= activity.pageOffset + activity.loadMoreThreshold)
            {
                if (!MyApp.networkChecker.isConnected(activity)) {
                    activity.startActivity(new Intent(activity, CheckNetworkActivity.class));
                    // Returning here leaves canLoadMore false, so the next bottom scroll tries the
                    // same request again.
                    return;
                }
                activity.loadMoreProgress.setVisibility(View.VISIBLE);
                int page = ++activity.currentPage;
                String adId = activity.adId;
                ListAdsModel model = new ListAdsModel();
                // adId must parse as an int, or parseInt throws NumberFormatException.
                model.setId(Integer.parseInt(adId));
                model.setPageNumber(String.valueOf(page));
                model.setState(null);
                activity.adsService.getAdsByUser(activity.apiClient.getToken(), model).enqueue(new ReserveAdsAppendCallback(activity, activity));
                // Set back to true at once, so further loads wait until the appended items raise
                // itemCount above lastItemCount.
                activity.canLoadMore = true;
            }
        }
    }
}
