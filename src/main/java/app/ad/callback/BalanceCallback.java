/*
 * Receives the wallet balance for PageAd and opens the balance dialog with fixed type 1, subtype 1
 * and value 0, plus the captured ad, send model and amount. The description is built from the
 * session user's name, and a null balance is passed as 0L. The loading bar is hidden on every
 * path.
 */
package app.ad.callback;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.PageAd;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myWallet.model.MyBalanceModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;

public class BalanceCallback extends ApiCallback<MyBalanceModel> {

    public final PageAd ad;
    public final AdsModel adsModel;
    public final AdTypeSend adTypeSend;
    public final long amount;

    public BalanceCallback(final PageAd ad, final UpdateActivity hostActivity, final AdsModel adsModel, final AdTypeSend adTypeSend, final long amount) {
        super(hostActivity);
        this.ad = ad;
        this.adsModel = adsModel;
        this.adTypeSend = adTypeSend;
        this.amount = amount;
    }

    @Override
    public void onResponse(Call<MyBalanceModel> call, final Response<MyBalanceModel> response) {

        if (response.isSuccessful()) {
            if (response.body() != null) {

                // Stays empty unless the session user has both names non-null and at least one of
                // them non-empty.
                String description = "";
                final UserModel user = ad.sessionManager.getUser();
                if (user != null) {

                    if (user.getFirstName() != null && user.getLastName() != null) {

                        // Example: first name "X" with an empty last name gives "X " with a
                        // trailing space, while two empty names keep the description empty.
                        if (!user.getFirstName().equals("") || !user.getLastName().equals("")) {
                            description = user.getFirstName() + " " + user.getLastName();
                        }
                    }
                }

                ad.loadingBar.setVisibility(View.GONE);

                if (response.body().getBalance() != null) {
                    // Type, subtype and value are fixed here, whereas AdBalanceCallback forwards
                    // caller-chosen values to the same dialog.
                    ad.showBalanceDialog(1, 1, 0, adsModel, adTypeSend, amount, description, response.body().getBalance());
                } else {
                    ad.showBalanceDialog(1, 1, 0, adsModel, adTypeSend, amount, description, 0L);
                }
            } else {
                ad.loadingBar.setVisibility(View.GONE);
                Toast.makeText(ad, ad.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            ad.loadingBar.setVisibility(View.GONE);
            Toast.makeText(ad, ad.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }

        // This final hide covers every branch.
        ad.loadingBar.setVisibility(View.GONE);
    }
}
