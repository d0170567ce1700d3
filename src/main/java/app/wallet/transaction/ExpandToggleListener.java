/*
 * Flips a transaction row's expanded flag on click and redraws that row. A null flag becomes true,
 * so the first click expands a row that bind drew collapsed.
 */
package app.wallet.transaction;

import android.view.View;

import app.wallet.WalletTransactionHandler;

public class ExpandToggleListener implements View.OnClickListener {
    public final ExpandableTransaction item;
    public final TransactionAdapter.TransactionViewHolder holder;

    public ExpandToggleListener(TransactionAdapter.TransactionViewHolder holder, ExpandableTransaction item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        WalletTransactionHandler handler = (WalletTransactionHandler) holder.adapter.actions;
        TransactionAdapter adapter = handler.activity.transactionAdapter;
        if (item.expanded != null) {
            item.expanded = !item.expanded;
        } else {
            item.expanded = Boolean.TRUE;
        }
        // refresh the row so the new expanded state is drawn
        int index = adapter.items.indexOf(item);
        adapter.items.set(index, item);
        adapter.notifyItemChanged(index);
    }
}
