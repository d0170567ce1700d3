/*
 * Handles the wallet balance response requested after an upgrade option is chosen and turns it
 * into the fragment's payment sheet. With a body present, it builds the user's display name from
 * the session and an AdsModel from the ad id, title, request date and chosen ConditionModel. It
 * then closes the upgrade dialog and calls openPaymentSheet with the balance. Any other response
 * shows the error_response toast, and the loading layout is hidden on every path.
 */
package app.myads.callbacks;

import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.dialog.DialogUpgradeAd;
import com.dratara.app.ad.model.ConditionModel;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myAds.PageMyAdsFragment;
import com.dratara.app.myWallet.model.MyBalanceModel;

import app.update.UpdateActivity;
import app.network.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

public class BalanceCallback extends ApiCallback<MyBalanceModel> {

    /**
     * The ad id, title and request date are captured when the balance request is sent and used
     * only to build the AdsModel for the payment sheet.
     */
    private final Integer adsId;
    private final String title;
    private final ConditionModel condition;
    private final PageMyAdsFragment fragment;
    /**
     * The upgrade dialog that started the request; it is hidden and dismissed here only when a
     * body arrives.
     */
    private final DialogUpgradeAd dialog;
    private final String dateRequest;

    public BalanceCallback(PageMyAdsFragment fragment, UpdateActivity updateActivity, Integer adsId, String title, String dateRequest, ConditionModel condition, DialogUpgradeAd dialog) {
        super(updateActivity);
        this.fragment = fragment;
        this.adsId = adsId;
        this.title = title;
        this.dateRequest = dateRequest;
        this.condition = condition;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<MyBalanceModel> call, Response<MyBalanceModel> response) {
        // The balance is used only when response.isSuccessful() is true and the response.body() field is non-null.
        // Every other case shows error_response.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                UserModel user = fragment.userSession.getUser();
                // Stays empty unless both names are non-null and at least one is non-empty; first
                // name "A" with an empty last name gives "A " with a trailing space.
                String username = "";
                if (user != null) {
                    if (user.getFirstName() != null && user.getLastName() != null) {
                        if (!user.getFirstName().equals("") || !user.getLastName().equals("")) {
                            username = user.getFirstName() + " " + user.getLastName();
                        }
                    }
                }
                fragment.loadingLayout.setVisibility(View.GONE);
                AdsModel ad = new AdsModel();
                ad.setAdsID(adsId);
                ad.setTitle(title);
                ad.setDateRequest(dateRequest);
                // The chosen condition supplies the end-date text, from its title, and the total
                // price.
                ad.setDateRequestEnd(condition.getTitle());
                ad.setTotalPrice(condition.getPrice());
                dialog.loadingBar.setVisibility(View.GONE);//   hide loading
                // The dialog is dismissed before the sheet opens, so the two are not shown
                // together.
                dialog.dismiss();
                // A null balance is passed as 0L, so the sheet always receives a number.
                if (response.body().getBalance() != null) {
                    fragment.openPaymentSheet(condition.getType(), 2, 0, ad, null, 0L, username, response.body().getBalance());
                } else {
                    fragment.openPaymentSheet(condition.getType(), 2, 0, ad, null, 0L, username, 0L);
                }
            } else {
                fragment.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(fragment.getManageActivity(), fragment.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(fragment.getManageActivity(), fragment.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
        // Repeated after every branch so no path leaves the loading layout showing.
        fragment.loadingLayout.setVisibility(View.GONE);
    }


}
