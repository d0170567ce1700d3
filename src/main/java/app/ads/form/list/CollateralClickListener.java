/*
 * Forwards a tap on a collateral row to the adapter's CollateralListener, with the AdCollaterals
 * captured when the row was bound.
 */
package app.ads.form.list;

import android.view.View;

import com.dratara.app.main.pageAds.model.AdCollaterals;

public class CollateralClickListener implements View.OnClickListener {
    public final AdCollaterals collateral;
    public final CollateralAdapter.CollateralViewHolder holder;

    public CollateralClickListener(CollateralAdapter.CollateralViewHolder holder, AdCollaterals adCollaterals) {
        this.holder = holder;
        this.collateral = adCollaterals;
    }

    @Override
    public void onClick(View v) {
        // The listener is reached through the holder's enclosing adapter and must be non-null at
        // tap time.
        holder.adapter.listener.onCollateralSelected(collateral);
    }
}
