// Stand-in for CardSlider's CardSliderAdapter (com.github.islamkhsh:cardslider, not served): a RecyclerView adapter
// whose rows are bound through bindVH.
package com.github.islamkhsh;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CardSliderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract void bindVH(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindVH(holder, position);
    }
}
