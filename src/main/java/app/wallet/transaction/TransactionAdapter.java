/*
 * Shows wallet transactions as RecyclerView rows inflated from item_list_transaction. Callers fill
 * the public items list and notify the adapter. Each row is bound by TransactionViewHolder.bind,
 * which draws the expanded or collapsed state, formats the texts and attaches an
 * ExpandToggleListener. That listener reaches back through the actions field to redraw the row.
 */
package app.wallet.transaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.R;

import app.binding.BindingAdapters;
import app.common.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter {
    /**
     * Replaced wholesale by PayResultCallback and indexed by ExpandToggleListener. getItemCount
     * reads its size, so it must not be null while rows are shown.
     */
    public List<ExpandableTransaction> items = new ArrayList<>();
    /**
     * Not set in this class. ExpandToggleListener expects a WalletTransactionHandler here.
     */
    public TransactionActions actions;
    public Context context;

    public TransactionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;

        // Position must be within items, which the count returned by getItemCount() keeps true.
        ExpandableTransaction item = items.get(position);

        viewHolder.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every view type inflates the same layout. The holder keeps this adapter so that the
        // row's click listener can reach it.
        return new TransactionViewHolder(BindingAdapters.inflateLayout(parent, R.layout.item_list_transaction, parent, false), this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a recycled holder is reused
        // only at the same position.
        return position;
    }

    /**
     * Declares no methods and only gives the actions field its type.
     */
    public interface TransactionActions {
    }

    /**
     * An inner class, so each holder belongs to an adapter instance. Its views are looked up once
     * here and reused by every bind.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public final TransactionAdapter adapter;
        public TextView descriptionText, creditText, salesOrderIdText, receiptNumberText, creationDateText, commissionText;
        public AppCompatImageView expandButton;
        public LinearLayout expansionLayout;
        public ConstraintLayout itemLayout;
        public ImageView statusIcon;

        public TransactionViewHolder(View view, TransactionAdapter adapter) {
            super(view);
            this.adapter = adapter;

            itemLayout = view.findViewById(R.id.cl_itemTransaction_main);
            expansionLayout = view.findViewById(R.id.rl_itemTransaction_mainMore);
            descriptionText = view.findViewById(R.id.tv_itemTransaction_description);
            creditText = view.findViewById(R.id.tv_itemTransaction_Credit);
            statusIcon = view.findViewById(R.id.im_itemTransaction_status);

            salesOrderIdText = view.findViewById(R.id.TV_itemTransaction_SalesOrderId);
            receiptNumberText = view.findViewById(R.id.TV_itemTransaction_ReceiptNumber);
            creationDateText = view.findViewById(R.id.TV_itemTransaction_OrderCreationDate);
            commissionText = view.findViewById(R.id.TV_itemTransaction_CommissionAmount);
            expandButton = view.findViewById(R.id.im_itemTransaction_expansion);
        }

        public void bind(ExpandableTransaction item) {
            // A null expanded flag is drawn the same as false: down arrow and details hidden.
            if (item.expanded!=null){
                if (item.expanded){
                    expandButton.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    expansionLayout.setVisibility(View.VISIBLE);
                }else {
                    expandButton.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    expansionLayout.setVisibility(View.GONE);
                }
            }else {
                expandButton.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                expansionLayout.setVisibility(View.GONE);
            }

            // Each text is the item's own value, passed through TextUtils2.formatText.
            descriptionText.setText(TextUtils2.formatText(item.Description));
            // Credit and CommissionAmount pass through String.valueOf before formatNumber, so a
            // null value first becomes the text "null".
            creditText.setText(TextUtils2.formatNumber(String.valueOf(item.Credit)));

            salesOrderIdText.setText(TextUtils2.formatText(item.SalesOrderId));
            receiptNumberText.setText(TextUtils2.formatText(item.ReceiptNumber));
            creationDateText.setText(TextUtils2.formatText(item.OrderCreationDate));
            commissionText.setText(TextUtils2.formatNumber(String.valueOf(item.CommissionAmount)));
            // A new listener replaces the old one on each bind, so a reused holder toggles the
            // item it was last bound to.
            itemLayout.setOnClickListener(new ExpandToggleListener(this,item));


        }
    }
}
