// Stand-in for CardSlider's CardSliderAdapter (com.github.islamkhsh, not served), under the shrunk name its
// subclasses use: h(holder, position) is bindVH, called for every bound page.
package r.i.b;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void h(VH holder, int position);

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        h(holder, position);
    }
}
