/*
 * Receives the wallet balance for PageAd and opens its balance dialog. The type, subtype, integer
 * value, ad, send model, amount and description captured at construction are forwarded together
 * with the balance. A missing balance in a successful reply is passed as 0L, so the dialog always
 * gets a number. The loading bar is hidden on every path.
 */
package app.ad.callback;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.ad.PageAd;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.myWallet.model.MyBalanceModel;
import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;

public class AdBalanceCallback extends ApiCallback<MyBalanceModel> {

    /**
     * Activity that supplies the loading bar, hosts showBalanceDialog and serves as the toast
     * context.
     */
    public final PageAd ad;
    public final int typeId;
    public final int subTypeId;
    /**
     * Boxed, so it may be null, and it is forwarded unchanged to showBalanceDialog.
     */
    public final Integer integerValue;
    public final AdsModel adsModel;
    public final AdTypeSend adTypeSend;
    public final long amount;
    public final String description;

    public AdBalanceCallback(final PageAd ad, final UpdateActivity hostActivity, final int typeId, final int subTypeId,
                             final Integer integerValue, final AdsModel adsModel, final AdTypeSend adTypeSend, final long amount, final String description) {
        super(hostActivity);
        this.ad = ad;
        this.typeId = typeId;
        this.subTypeId = subTypeId;
        this.integerValue = integerValue;
        this.adsModel = adsModel;
        this.adTypeSend = adTypeSend;
        this.amount = amount;
        this.description = description;
    }

    @Override
    public void onResponse(Call<MyBalanceModel> call, final Response<MyBalanceModel> response) {

        if (response.isSuccessful()) {
            if (response.body() != null) {

                ad.sessionManager.getUser();

                ad.loadingBar.setVisibility(View.GONE);

                // Example: a balance of 5000 is passed on as 5000, while a null balance is passed
                // as 0L.
                if (response.body().getBalance() != null) {
                    ad.showBalanceDialog(typeId, subTypeId, integerValue, adsModel, adTypeSend, amount, description, response.body().getBalance());
                } else {
                    ad.showBalanceDialog(typeId, subTypeId, integerValue, adsModel, adTypeSend, amount, description, 0L);
                }
            } else {
                // A null body and a false response.isSuccessful() both hide the loading bar and show
                // error_response without opening the dialog.
                ad.loadingBar.setVisibility(View.GONE);
                Toast.makeText(ad, ad.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            ad.loadingBar.setVisibility(View.GONE);
            Toast.makeText(ad, ad.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }

        // Repeats the hide after every branch, so the bar ends hidden even after showBalanceDialog
        // returns.
        ad.loadingBar.setVisibility(View.GONE);
    }
}
