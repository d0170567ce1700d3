/*
 * Handles the wallet-balance reply fetched before an ad upgrade. On a 2xx reply with a body, it
 * closes the upgrade dialog and packs the requester name and the chosen condition's title and
 * price into an AdsModel. It then opens the page activity's payment dialog with the owner name and
 * the balance. Any other reply hides the loading view and shows a generic error toast.
 */
package app.ad.callback;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.PageAdManager;
import com.dratara.app.ad.dialog.DialogUpgradeAd;
import com.dratara.app.ad.model.ConditionModel;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myWallet.model.MyBalanceModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;

public class PageAdUpgradeCallback extends ApiCallback<MyBalanceModel> {
    public final PageAdManager page;
    public final DialogUpgradeAd dialog;
    public final String fullName;
    public final ConditionModel condition;

    public PageAdUpgradeCallback(PageAdManager page, UpdateActivity activity, DialogUpgradeAd dialog,
                                 String fullName, ConditionModel condition) {
        super(activity);
        this.page = page;
        this.dialog = dialog;
        this.fullName = fullName;
        this.condition = condition;
    }

    @Override
    public void onResponse(Call<MyBalanceModel> call, Response<MyBalanceModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                String nameOfOwner = "";
                UserModel user = page.tokenHolder.getUser();
                if (user != null) {
                    if (user.getFirstName() != null && user.getLastName() != null) {
                        // The name is built only when both parts are non-null and at least one is
                        // non-empty. For example, a first name "" and last name "B" gives " B";
                        // otherwise nameOfOwner stays empty.
                        if (!user.getFirstName().equals("") || !user.getLastName().equals(""))
                            nameOfOwner = user.getFirstName() + " " + user.getLastName();
                    }
                }
                page.getPageActivity().loadingView.setVisibility(View.GONE);
                dialog.loadingBar.setVisibility(View.GONE);
                dialog.dismiss(); // dismiss the dialog
                AdsModel data = new AdsModel();
                // The date-request fields carry the full name and the condition title rather than
                // dates; showPaymentDialog receives them through this model.
                data.setDateRequest(fullName);
                data.setDateRequestEnd(condition.getTitle());
                data.setTotalPrice(condition.getPrice());

                // A null balance is passed as 0L, so the payment dialog always receives a number.
                if (response.body().getBalance() != null) {
                    page.getPageActivity().showPaymentDialog(condition.getType(), 2, 0, data, null, 0L, nameOfOwner, response.body().getBalance());
                } else {
                    page.getPageActivity().showPaymentDialog(condition.getType(), 2, 0, data, null, 0L, nameOfOwner, 0L);
                }
            } else {
                page.getPageActivity().loadingView.setVisibility(View.GONE);
                Toast.makeText(page.getPageActivity(), page.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            page.getPageActivity().loadingView.setVisibility(View.GONE);
            Toast.makeText(page.getPageActivity(), page.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch, so the loading view ends hidden even where a branch already hid
        // it.
        page.getPageActivity().loadingView.setVisibility(View.GONE);
    }
}
