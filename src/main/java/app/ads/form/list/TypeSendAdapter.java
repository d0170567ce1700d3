/*
 * Lists AdTypeSend options as rows with a title, a checkbox that mirrors getCheck, and a price
 * line shown only for checked items. The checkbox takes no clicks itself. A tap on the row sends
 * the item through TypeSendClickListener to typeSendListener, which owns any change to the item.
 * addTypeSend puts new items at the top and rebinds the whole list.
 */
package app.ads.form.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingAdapters;
import app.common.TextUtils2;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdTypeSend;

import java.util.ArrayList;
import java.util.List;

public class TypeSendAdapter
        extends RecyclerView.Adapter<TypeSendAdapter.TypeSendViewHolder> {

    /**
     * Needed to read the show_unit_price format string when binding prices.
     */
    public Context context;

    public interface TypeSendListener {
        void onTypeSendSelected(AdTypeSend model);
    }

    public List<AdTypeSend> typeSendList = new ArrayList<>();
    /**
     * Must be set before any row is tapped, because TypeSendClickListener calls it without a null
     * check.
     */
    public TypeSendListener typeSendListener;

    public TypeSendAdapter(Context c) {
        this.context = c;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so they shift when an item is inserted at the front.
        return position;
    }

    @Override
    public TypeSendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeSendViewHolder(
                BindingAdapters.inflateLayout(parent, R.layout.item_create_type_send, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(TypeSendViewHolder holder, int position) {
        final AdTypeSend adTypeSend = typeSendList.get(position);

        holder.titleView.setText(TextUtils2.toDisplayText(adTypeSend.getTypeSendTitle()));

        // A non-clickable checkbox leaves the tap to mainLayout, whose listener reports the
        // selection.
        holder.checkBox.setClickable(false);

        // The price text is built even for unchecked rows, which only hide it. The price goes
        // through String.valueOf and TextUtils2.formatPrice and is then placed into
        // show_unit_price. A null price clears the text so no earlier value stays in the view.
        if (adTypeSend.getTypeSendPrice() != null) {
            String priceStr = context.getResources().getString(R.string.show_unit_price);
            holder.priceView.setText(String.format(priceStr, TextUtils2.formatPrice(String.valueOf(adTypeSend.getTypeSendPrice()))));
        } else {
            holder.priceView.setText("");
        }

        // A null check state counts as unchecked, and the price line is hidden.
        if (adTypeSend.getCheck() != null) {
            if (adTypeSend.getCheck()) {
                holder.priceView.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
            } else {
                holder.priceView.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.priceView.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }

        // A new listener per bind keeps the click tied to the item now at this position.
        holder.mainLayout.setOnClickListener(new TypeSendClickListener(holder, adTypeSend));

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the
        // position it was made for.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.typeSendList.size();
    }

    public class TypeSendViewHolder extends RecyclerView.ViewHolder {

        // the enclosing adapter, reached by the click listener
        final TypeSendAdapter adapter = TypeSendAdapter.this;

        public LinearLayout mainLayout;
        public TextView titleView;
        public TextView priceView;
        public CheckBox checkBox;

        public TypeSendViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main);
            titleView = itemView.findViewById(R.id.TV_itemTypeSend_typeSendTitle);
            checkBox = itemView.findViewById(R.id.CB_itemTypeSend);
            priceView = itemView.findViewById(R.id.TV_itemTypeSend_price);
        }
    }

    public void addTypeSend(AdTypeSend adTypeSend) {
        // Adding at index 0 moves every other row down one place, so the whole data set is
        // reported changed.
        this.typeSendList.add(0, adTypeSend);
        notifyDataSetChanged();
    }
}
