/*
 * Narrows an ItemMenuAdapter's list by case-insensitive substring match on item titles.
 * performFiltering builds the list of matches from adapter.items, and publishResults stores it in
 * adapter.filteredItems and refreshes the view.
 */
package app.main.pageAds.dialogFilter.menuAdapter;

import android.widget.Filter;

import com.dratara.app.main.pageAds.model.ItemMenuModel;

import java.util.ArrayList;

public class ItemMenuFilter extends Filter {

    private final ItemMenuAdapter adapter;

    public ItemMenuFilter(ItemMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(final CharSequence constraint) {
        final FilterResults results = new FilterResults();
        final ArrayList<ItemMenuModel> resultsData = new ArrayList<>();
        // If the full list is missing, the list currently shown is copied in as the new full set.
        if(adapter.items == null)
            adapter.items = new ArrayList<>(adapter.filteredItems);

        // A null or empty constraint returns the full list object itself, which brings back every
        // item.
        if (constraint == null || constraint.length() == 0) {
            results.count = adapter.items.size();
            results.values = adapter.items;
        } else {
            // Both sides are lowercased, so the text "ma" matches a title "Main Road" and also the
            // title "Roma".
            String searchStr = constraint.toString().toLowerCase();
            for (int i = 0; i < adapter.items.size(); i++) {
                String datum = adapter.items.get(i).getTitle();
                if (datum.toLowerCase().contains(searchStr.toString())) {
                    resultsData.add(adapter.items.get(i));
                }
            }
            results.count = resultsData.size();
            results.values = resultsData;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.filteredItems = (ArrayList<ItemMenuModel>) filterResults.values;
        adapter.notifyDataSetChanged();
    }

}
