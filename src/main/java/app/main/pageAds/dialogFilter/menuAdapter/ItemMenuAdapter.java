/*
 * Feeds menu items into a list view and narrows them by search text. The adapter keeps two lists:
 * items, the full set, and filteredItems, which getCount and getView show. Both start as the same
 * list, and ItemMenuFilter swaps filteredItems for the matches. Tapping a row's label reports the
 * shown item to itemClickListener and shows its title in a toast.
 */
package app.main.pageAds.dialogFilter.menuAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.ItemMenuModel;

import java.util.List;

/**
 * Filterable list adapter for menu items.
 */
public class ItemMenuAdapter extends BaseAdapter implements Filterable {

    public List<ItemMenuModel> items, filteredItems;
    public LayoutInflater inflater;
    public int layoutResId;

    public Context context;

    public ItemMenuAdapter(Context context, int layoutResId, List<ItemMenuModel> items) {

        // Both fields point at the list passed in, not at copies, so until a filter runs, changes
        // to that list show up directly.
        this.items = items; this.filteredItems = items;
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.context = context;

    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on each call; each one writes its results back into this adapter.
        return new ItemMenuFilter(this);
    }

    public interface ItemClickListener {

        void onItemSelected(ItemMenuModel item);

    }

    /**
     * Must be set before any label is tapped, because the click handler calls it directly.
     */
    public ItemClickListener itemClickListener;

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ViewHolder class for the selectable items so we don't need to call findViewById each time
     * a View is accessed (oftentimes it is requested again after it has briefly gone off-screen)
     */
    public class ViewHolder {
        public TextView label;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row;
        ViewHolder holder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {

            holder = new ViewHolder();
            row = inflater.inflate(layoutResId, null);
            holder.label = row.findViewById(android.R.id.text1);
            // The text style is applied only when a row is first inflated; recycled rows keep the
            // style they already have.
            holder.label.setTextAppearance(context, R.style.text_ultra_light_Caption);
            row.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
            row = convertView;

        }

        holder.label.setText(filteredItems.get(position).getTitle());
        // A new listener is attached on every bind, so a recycled row's listener follows its
        // current position. The item is read from filteredItems at tap time.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemClickListener.onItemSelected(filteredItems.get(position));
                Toast.makeText(context, filteredItems.get(position).getTitle(), Toast.LENGTH_SHORT).show();

            }
        });

        return row;

    }

}
