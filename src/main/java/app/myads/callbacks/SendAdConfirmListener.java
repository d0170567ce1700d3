package app.myads.callbacks;

import com.dratara.app.ad.model.AdApiModel;
import com.dratara.app.myAds.PersonsReserveAdActivity;

/**
 * Marks the reservation adOrderId as sent to the renter (chip action 2). AdApiResponseCallback shows the server's message and hides loadingView.
 */
public class SendAdConfirmListener extends ReserveAdConfirmListener {

    public SendAdConfirmListener(AdShowMoreListener listener, Integer adOrderId) {
        super(listener, adOrderId);
    }

    @Override
    public retrofit2.Call<AdApiModel> request(PersonsReserveAdActivity activity) {
        return activity.adsService.adsApi.sendAd(activity.apiClient.getToken(), adOrderId);
    }
}
