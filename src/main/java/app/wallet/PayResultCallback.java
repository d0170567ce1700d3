package app.wallet;

import android.view.View;
import android.widget.Toast;

import c0.d;
import c0.g0;

import com.dratara.app.R;
import com.dratara.app.myWallet.MyWalletActivity;
import com.dratara.app.myWallet.bottomSheet.PayBottomSheet;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import app.wallet.transaction.TransactionModel;

/**
 * Handles the pay reply. Closing the sheet and refreshing the cards run after every outcome,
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
    public void a(d<TransactionModel> call, g0<TransactionModel> response) {
        if (response.b()) {
            if (response.b != null) {
                TransactionModel model = response.b;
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
        // The sheet may already be gone, so it is only touched when it is present and visible.
        if (sheet != null && sheet.isVisible()) {
            sheet.h(false, false);
        }
        // A null amount refreshes the cards with 0.
        if (amount != null) {
            MyWalletActivity.updateCards(activity, amount);
        } else {
            MyWalletActivity.updateCards(activity, 0L);
        }
    }
}
