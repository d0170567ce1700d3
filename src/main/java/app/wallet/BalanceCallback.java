/*
 * Handles the wallet balance check that comes before the pay sheet. Only a successful reply whose
 * stateM is true opens the sheet through MyWalletActivity.showPaySheet. A false or missing stateM,
 * a missing body or an unsuccessful reply each hides the loading layout and shows the
 * error_response toast.
 */
package app.wallet;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.myWallet.MyWalletActivity;
import com.dratara.app.myWallet.bottomSheet.PayBottomSheet;
import com.dratara.app.myWallet.model.MyBalanceModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class BalanceCallback extends ApiCallback<MyBalanceModel> {
    public final MyWalletActivity activity;
    /**
     * The sheet built by the caller, passed on unchanged to showPaySheet.
     */
    public final PayBottomSheet sheet;

    public BalanceCallback(MyWalletActivity activity, UpdateActivity updateActivity, PayBottomSheet sheet) {
        super(updateActivity);
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onResponse(Call<MyBalanceModel> call, Response<MyBalanceModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // stateM is a Boolean, so it is checked for null before unboxing. Null is treated
                // like false.
                if (response.body().getStateM() != null) {
                    // The success path leaves the loading layout as it is; only the failure
                    // branches hide it here.
                    if (response.body().getStateM()) {
                        MyWalletActivity.showPaySheet(activity, sheet);
                    } else {
                        activity.loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(activity, activity.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(activity, activity.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
    }
}
