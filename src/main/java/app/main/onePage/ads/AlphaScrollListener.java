/*
 * Steps the title's alpha by a tenth on each horizontal scroll callback. It goes up for positive
 * dx and down for negative dx, but only while the first visible item is at position 1 or lower.
 * The running value lives in the shared AdsListHolder, so it survives between callbacks and across
 * rebinds of that holder.
 */
package app.main.onePage.ads;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Fades the list title in or out while the list scrolls near its start.
public class AlphaScrollListener extends RecyclerView.OnScrollListener {
    public final ItemPageOneAdapter.AdsListHolder holder;

    public AlphaScrollListener(ItemPageOneAdapter.AdsListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The cast relies on AdsListHolder installing a LinearLayoutManager.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        holder.scrollOffset += dx;

        int position = layoutManager.findFirstVisibleItemPosition();
        if (position <= 1) {
            if (dx > 0) {
                // Rounding to one decimal keeps the sum on exact tenths: 0.3 + 0.1 scales to 4.0
                // and divides back to 0.4, so ten steps reach exactly 1.0 and still pass the check
                // below.
                float nextAlpha = Math.round((holder.alphaValue + 0.1f) * 10) / 10f;
                if (nextAlpha <= 1.0f) {
                    holder.titleView.setAlpha(nextAlpha);
                    holder.alphaValue = nextAlpha;
                    if (position == 1) {
                        holder.alphaValue = 1.0f;
                        holder.titleView.setAlpha(1.0f);
                    }
                }
            } else if (dx < 0) {
                float nextAlpha = holder.alphaValue - 0.1f;
                if (nextAlpha >= 0.0f) {
                    holder.titleView.setAlpha(nextAlpha);
                    holder.alphaValue = nextAlpha;
                    if (position == 1) {
                        holder.alphaValue = 0.0f;
                        holder.titleView.setAlpha(0.0f);
                    }
                }
            }
        }
    }
}
