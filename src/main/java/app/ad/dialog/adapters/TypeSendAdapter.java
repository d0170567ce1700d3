/*
 * Lists the send types of an ad, each row showing a title and a price text. Callers fill the
 * public sends list, and every count and bind reads it directly. The context given to the
 * constructor is used to load the price templates and labels during binding, so it must stay
 * usable while rows bind.
 */
package app.ad.dialog.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.R;
import app.binding.BindingAdapters;
import app.common.TextUtils2;
import com.dratara.app.main.pageAds.model.AdTypeSend;

import java.util.ArrayList;
import java.util.List;

public class TypeSendAdapter extends RecyclerView.Adapter<TypeSendAdapter.TypeSendHolder> {

    /**
     * Only read when binding prices, to fetch the show_unit_price and label_state_adFree strings.
     */
    public Context context;
    public List<AdTypeSend> sends = new ArrayList<>();


    public TypeSendAdapter(Context context) {
        this.context = context;
    }


    @Override
    public TypeSendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = BindingAdapters.inflateLayout(parent, R.layout.item_ad_page_type_send, parent, false);
        return new TypeSendHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type, so each row gets its own type and holders are
        // only reused at the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(TypeSendHolder holder, int position) {
        holder.onBind(sends.get(position));
    }

    @Override
    public int getItemCount() {
        return sends.size();
    }


    public class TypeSendHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView price;

        public TypeSendHolder(View view) {
            super(view);

            title = view.findViewById(R.id.TV_itemTypeSend_typeSendTitle);
            price = view.findViewById(R.id.TV_itemTypeSend_price);
        }

        protected void onBind(AdTypeSend send) {

            title.setText(TextUtils2.formatText(send.getTypeSendTitle()));

            // A null price and a price of 0 both show label_state_adFree. Any other value is
            // formatted by TextUtils2.formatPrice and put into the show_unit_price template, so a
            // price of 50000 becomes formatPrice("50000") inside that template.
            if (send.getTypeSendPrice() != null) {
                if (send.getTypeSendPrice() != 0) {
                    price.setText(String.format(
                            context.getResources().getString(R.string.show_unit_price),
                            TextUtils2.formatPrice(String.valueOf(send.getTypeSendPrice()))));
                } else {
                    price.setText(context.getResources().getString(R.string.label_state_adFree));
                }
            } else {
                price.setText(context.getResources().getString(R.string.label_state_adFree));
            }

        }

    }

}
