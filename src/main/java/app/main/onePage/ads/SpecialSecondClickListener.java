/*
 * Sends the second ad of a special block to SpecialAdsHolder.handleAdsClick when the second card
 * is tapped.
 */
package app.main.onePage.ads;

import android.view.View;

import com.dratara.app.main.onePage.model.ItemPageOneModel;

public class SpecialSecondClickListener implements View.OnClickListener {
    public final ItemPageOneAdapter.SpecialAdsHolder holder;
    public final ItemPageOneModel model;

    public SpecialSecondClickListener(ItemPageOneAdapter.SpecialAdsHolder holder, ItemPageOneModel data) {
        this.holder = holder;
        this.model = data;
    }

    @Override
    public void onClick(View v) {
        // Index 1 needs at least two ads in the model's list when tapped.
        holder.handleAdsClick(holder, model.getListAdsItem().get(1));
    }
}
