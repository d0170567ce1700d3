/*
 * Lists each AdCollaterals entry of an ad as one row holding its title. Callers fill the public
 * collaterals list, and every count and bind reads it directly. Each row is inflated from
 * item_ad_page_collateral, and its holder finds the title view once, when it is created.
 */
package app.ad.dialog.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.R;
import app.binding.BindingAdapters;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdCollaterals;

import java.util.ArrayList;
import java.util.List;

public class CollateralAdapter extends RecyclerView.Adapter<CollateralAdapter.CollateralHolder> {

    /**
     * Callers fill this list directly, and getItemCount and onBindViewHolder read it live; it
     * starts empty.
     */
    public List<AdCollaterals> collaterals = new ArrayList<>();


    @Override
    public CollateralAdapter.CollateralHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = BindingAdapters.inflateLayout(parent, R.layout.item_ad_page_collateral, parent, false);
        return new CollateralAdapter.CollateralHolder(view);
    }

    /**
     * Returning the position as the view type gives each row its own type, so a holder is only
     * reused at its own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(CollateralAdapter.CollateralHolder holder, int position) {
        holder.onBind(collaterals.get(position));
    }

    @Override
    public int getItemCount() {
        return collaterals.size();
    }


    public class CollateralHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public CollateralHolder(View view) {
            super(view);
            title = view.findViewById(R.id.TV_itemCollateral_typeSendTitle);
        }

        protected void onBind(AdCollaterals collateral) {

            // The title goes through String.valueOf before formatting; a null title leaves the
            // row's text untouched.
            if (collateral.getAdsCollateralTitle() != null) {
                title.setText(TextUtils2.formatText(String.valueOf(collateral.getAdsCollateralTitle())));
            }

        }

    }

}
