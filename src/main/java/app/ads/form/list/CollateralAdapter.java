/*
 * Shows AdCollaterals as rows with a title and a checkbox that mirrors getRequerment, with the
 * price line always hidden. The checkbox takes no clicks itself. A tap on the row goes through
 * CollateralClickListener and the holder's adapter reference to the single CollateralListener,
 * which decides what changes. addCollateral puts new items at the top.
 */
package app.ads.form.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingAdapters;
import app.common.TextUtils2;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdCollaterals;

import java.util.ArrayList;
import java.util.List;

public class CollateralAdapter
        extends RecyclerView.Adapter<CollateralAdapter.CollateralViewHolder> {

    public interface CollateralListener {
        void onCollateralSelected(AdCollaterals model);
    }

    /**
     * The list is public, so code that edits it directly must call a notify method for rows to
     * update.
     */
    public List<AdCollaterals> collateralList = new ArrayList<>();
    /**
     * Must be set before any row is tapped, because CollateralClickListener calls it without a
     * null check.
     */
    public CollateralListener listener;

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes when something is inserted in front of it.
        return position;
    }

    @Override
    public CollateralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollateralViewHolder(
                BindingAdapters.inflateLayout(parent, R.layout.item_create_type_send, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(CollateralViewHolder holder, int position) {
        final AdCollaterals adCollaterals = collateralList.get(position);
        // A non-clickable checkbox does not take the touch, so a tap lands on mainLayout and its
        // listener.
        holder.checkBox.setClickable(false);
        holder.subView.setVisibility(View.GONE);

        holder.titleView.setText(TextUtils2.toDisplayText(adCollaterals.getAdsCollateralTitle()));

        // A null requirement is shown as unchecked, the same as false.
        if (adCollaterals.getRequerment() != null) {
            if (adCollaterals.getRequerment()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setChecked(false);
        }

        // A fresh listener is made on each bind, so it always carries the item currently at this
        // position.
        holder.mainLayout.setOnClickListener(new CollateralClickListener(holder, adCollaterals));

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView pools holders by type, so a
        // recycled holder only returns to the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.collateralList.size();
    }

    public class CollateralViewHolder extends RecyclerView.ViewHolder {

        // the enclosing adapter, reached by the click listener
        final CollateralAdapter adapter = CollateralAdapter.this;

        public LinearLayout mainLayout;
        public TextView titleView;
        public TextView subView;
        public CheckBox checkBox;

        public CollateralViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.main);
            titleView = itemView.findViewById(R.id.TV_itemTypeSend_typeSendTitle);
            checkBox = itemView.findViewById(R.id.CB_itemTypeSend);
            subView = itemView.findViewById(R.id.TV_itemTypeSend_price);
        }
    }

    public void addCollateral(AdCollaterals adCollaterals) {
        // Inserting at index 0 shifts every existing position, which is why the whole list is
        // rebound rather than one item.
        this.collateralList.add(0, adCollaterals);
        notifyDataSetChanged();
    }
}
