/*
 * Each click shows a new PayBottomSheet seeded with the activity's lastRefreshTime, which
 * PayResultCallback sets. The sheet gets a callback that overrides nothing and is shown with no
 * fragment tag.
 */
package app.wallet;

import android.view.View;

import com.dratara.app.myWallet.MyWalletActivity;
import com.dratara.app.myWallet.bottomSheet.PayBottomSheet;

public class WalletPayClickListener implements View.OnClickListener {
    public final MyWalletActivity activity;

    public WalletPayClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PayBottomSheet paymentBottomSheetDialogFragment = PayBottomSheet.newInstance(activity.lastRefreshTime, new PayBottomSheet.PaymentCallback() {
        });
        paymentBottomSheetDialogFragment.show(activity.getSupportFragmentManager(), null);
    }
}
