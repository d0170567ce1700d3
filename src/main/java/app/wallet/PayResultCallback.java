/*
 * Handles the transactions reply of the wallet screen and records the amount it was built with as
 * the starting value for the next pay sheet. The success path leaves the loading layout as it is.
 * The failure paths hide it, along with the empty-transactions layout, and show the error_response
 * toast.
 */
package app.wallet;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.myWallet.MyWalletActivity;
import com.dratara.app.myWallet.bottomSheet.PayBottomSheet;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import app.wallet.transaction.TransactionModel;

/**
 * Handles the transactions reply, which fills the list and shows the balance loaded before it.
 * Closing the sheet and refreshing the cards run after every outcome,
 * including errors.
 */
public class PayResultCallback extends ApiCallback<TransactionModel> {
    public final MyWalletActivity activity;
    public final Long amount;
    public final PayBottomSheet sheet;

    public PayResultCallback(MyWalletActivity activity, UpdateActivity updateActivity, Long amount, PayBottomSheet sheet) {
        super(updateActivity);
        this.activity = activity;
        this.amount = amount;
        this.sheet = sheet;
    }

    @Override
    public void onResponse(Call<TransactionModel> call, Response<TransactionModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                TransactionModel model = response.body();
                // The adapter's list reference is replaced by the reply's list rather than copied
                // into. Afterwards the adapter and the reply model share one list object.
                activity.transactionAdapter.items = model.getList();
                activity.transactionAdapter.notifyDataSetChanged();
                activity.emptyTransactionLayout.setVisibility(View.GONE);
            } else {
                activity.emptyTransactionLayout.setVisibility(View.GONE);
                activity.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.emptyTransactionLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
        // The sheet may be null or already closed, so dismiss is called only on a sheet that is
        // still visible.
        if (sheet != null && sheet.isVisible()) {
            sheet.dismiss();
        }
        // A null amount refreshes the cards with 0. The shown balance is the withdrawal limit.
        activity.lastRefreshTime = amount != null ? amount : 0L;
        if (amount != null) {
            MyWalletActivity.updateCards(activity, amount);
        } else {
            MyWalletActivity.updateCards(activity, 0L);
        }
    }
}
