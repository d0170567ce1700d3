package app.shared.core.wallet;

import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;
import com.dratara.app.myWallet.MyWalletActivity;
import com.dratara.app.myWallet.bottomSheet.PayBottomSheet;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import app.wallet.transaction.TransactionModel;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles the withdrawal reply. A true state reloads the balance and the transactions, which then
 * close the sheet; any other outcome hides the loader and shows the server's message or
 * error_response.
 */
public class WalletPaymentCallback extends ApiCallback<TransactionModel> {
    public final MyWalletActivity activity;
    public final PayBottomSheet sheet;

    public WalletPaymentCallback(MyWalletActivity activity, UpdateActivity updateActivity, PayBottomSheet sheet) {
        super(updateActivity);
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onResponse(Call<TransactionModel> call, Response<TransactionModel> response) {
        TransactionModel body = response.body();
        if (response.isSuccessful() && body != null && Boolean.TRUE.equals(body.getState())) {
            MyWalletActivity.showPaySheet(activity, sheet);
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            String message = body != null && body.getMessage() != null ? body.getMessage() : activity.getString(R.string.error_response);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
