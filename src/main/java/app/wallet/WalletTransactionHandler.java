/*
 * Carries the wallet activity for the transaction adapter. ExpandToggleListener casts the
 * adapter's actions to this type to reach it.
 */
package app.wallet;

import app.wallet.transaction.TransactionAdapter;

import com.dratara.app.myWallet.MyWalletActivity;

public class WalletTransactionHandler implements TransactionAdapter.TransactionActions {
    public final MyWalletActivity activity;

    public WalletTransactionHandler(MyWalletActivity activity) {
        this.activity = activity;
    }
}
