/*
 * Supplies send-type rows to a list-style widget through BaseAdapter, using a layout id chosen by
 * the caller. getView inflates a row only when no view is given to reuse. It stores a holder with
 * the title and price views in the row's tag, so a reused row skips the lookups and the text-style
 * setup. Prices always go through the show_unit_price template.
 */
package app.ad.dialog.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratara.app.R;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdTypeSend;

import java.util.List;

public class TypeSendListAdapter extends BaseAdapter {

    public Context context;
    public int layoutId;
    public LayoutInflater inflater;
    public List<AdTypeSend> sends;


    public TypeSendListAdapter(Context context, int layoutId, List<AdTypeSend> list) {
        sends = list;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.context = context;
    }


    public int getCount() {
        return sends.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the AdTypeSend at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {

        TypeSendListHolder holder;

        // A new row is inflated without a parent, and both texts get the text_ultra_light_Caption
        // appearance once, at creation.
        if (view == null) {

            holder = new TypeSendListHolder();

            view = inflater.inflate(layoutId, null);

            holder.title = view.findViewById(R.id.TV_mySimple_title);
            holder.price = view.findViewById(R.id.TV_mySimple_price);

            holder.title.setTextAppearance(context, R.style.text_ultra_light_Caption);
            holder.price.setTextAppearance(context, R.style.text_ultra_light_Caption);

            view.setTag(holder);

        } else {
            holder = (TypeSendListHolder) view.getTag();
        }


        holder.title.setText(TextUtils2.formatText(sends.get(position).getTypeSendTitle()));

        // Unlike TypeSendAdapter, there is no special case here for a null or zero price.
        holder.price.setText(String.format(
                context.getResources().getString(R.string.show_unit_price),
                TextUtils2.formatPrice(String.valueOf(sends.get(position).getTypeSendPrice()))));


        return view;
    }


    public class TypeSendListHolder {

        public TextView title;
        public TextView price;

    }

}
