/*
 * Opens the first ad of a special block when its first card is tapped, passing it to
 * SpecialAdsHolder.handleAdsClick for routing.
 */
package app.main.onePage.ads;

import android.view.View;

import com.dratara.app.main.onePage.model.ItemPageOneModel;

public class SpecialFirstClickListener implements View.OnClickListener {
    public final ItemPageOneAdapter.SpecialAdsHolder holder;
    public final ItemPageOneModel model;

    public SpecialFirstClickListener(ItemPageOneAdapter.SpecialAdsHolder holder, ItemPageOneModel data) {
        this.holder = holder;
        this.model = data;
    }

    @Override
    public void onClick(View v) {
        // The index is read at tap time from the bound model's list.
        holder.handleAdsClick(holder, model.getListAdsItem().get(0));
    }
}
