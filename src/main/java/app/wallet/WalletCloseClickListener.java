/*
 * Click listener that finishes the wallet activity it was built with, whichever view was clicked.
 */
package app.wallet;

import android.view.View;

import com.dratara.app.myWallet.MyWalletActivity;

public class WalletCloseClickListener implements View.OnClickListener {
    public final MyWalletActivity activity;

    public WalletCloseClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
