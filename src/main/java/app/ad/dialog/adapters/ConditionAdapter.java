/*
 * Shows upgrade conditions as selectable cards and tracks one chosen row. Each bind tags the card
 * and radio button with the row position and attaches ConditionCardClickListener and
 * ConditionRadioClickListener. Both call selectCondition, which stores that tag in
 * selectedPosition and rebinds every row, so the checked radio and the highlighted card follow the
 * tap. getSelectedCondition then reports the chosen model.
 */
package app.ad.dialog.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.R;
import com.dratara.app.ad.model.ConditionModel;
import app.binding.BindingAdapters;
import app.common.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class ConditionAdapter extends RecyclerView.Adapter<ConditionAdapter.ConditionHolder> {

    public Context context;
    public List<ConditionModel> conditions = new ArrayList<>();
    /**
     * NO_POSITION means nothing is chosen yet, and getSelectedCondition returns null in that
     * state.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;


    /**
     * Replaces the default empty list with the one given; a null list makes getItemCount report 0.
     */
    public ConditionAdapter(Context context, List<ConditionModel> list) {
        this.conditions = list;
        this.context = context;
    }


    public ConditionModel getSelectedCondition() {

        if (selectedPosition != RecyclerView.NO_POSITION)
            return conditions.get(selectedPosition);

        return null;
    }

    @Override
    public ConditionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = BindingAdapters.inflateLayout(parent, R.layout.grid_custom_row_layout, parent, false);
        return new ConditionHolder(view);
    }

    /**
     * With the position as the view type, every row has its own type, so a holder is only reused
     * at its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ConditionHolder holder, int position) {
        holder.onBind(conditions.get(position), position);
    }

    @Override
    public int getItemCount() {
        return conditions != null ? conditions.size() : 0;
    }


    public class ConditionHolder extends RecyclerView.ViewHolder {

        public FrameLayout card;
        public RadioButton radioButton;
        public ImageView icon;
        public TextView label, price, time;

        public ConditionHolder(View view) {
            super(view);

            card = view.findViewById(R.id.fr_itemUpgradeAd_main);
            icon = view.findViewById(R.id.Im_itemUpgradeAd_icon);
            label = view.findViewById(R.id.tv_itemUpgradeAd_label);
            time = view.findViewById(R.id.tv_itemUpgradeAd_time);
            price = view.findViewById(R.id.tv_itemUpgradeAd_price);
            radioButton = view.findViewById(R.id.rb_itemUpgradeAd);
        }

        protected void onBind(ConditionModel model, int position) {

            label.setText(model.getTitle());

            // Condition id 1 shows the time as it is, and other ids put it into the
            // label_timePanelUpAd template; a null time leaves the text unchanged.
            if (model.getTime() != null) {
                if (model.getId() == 1) {
                    time.setText(TextUtils2.formatText(String.valueOf(model.getTime())));
                } else {
                    BindingAdapters.setFormattedText(
                            context.getResources().getString(R.string.label_timePanelUpAd),
                            new Object[]{String.valueOf(model.getTime())}, time);
                }
            }

            // Id 3 shows label_call_get in place of any price; for other ids a null price leaves
            // the text unchanged.
            if (model.getId() == 3) {
                price.setText(context.getString(R.string.label_call_get));
            } else if (model.getPrice() != null) {
                price.setText(String.format(
                        context.getResources().getString(R.string.show_unit),
                        TextUtils2.formatPrice(String.valueOf(model.getPrice()))));
            }


            // Both radio drawables are set to null_button, and the card background chosen below
            // shows the selection.
            radioButton.setChecked(position == selectedPosition);
            radioButton.setBackgroundResource(R.drawable.null_button);
            radioButton.setButtonDrawable(R.drawable.null_button);


            // the model's icon holds a drawable resource id as text
            int imageResource = Integer.parseInt(model.getIcon());

            // A non-numeric icon string makes the parse above throw NumberFormatException before
            // any icon is set.
            Drawable res = context.getResources().getDrawable(imageResource);

            icon.setBackground(res);


            if (position == selectedPosition) {
                card.setBackground(context.getResources().getDrawable(R.drawable.background_selected_card_view));
            } else {
                card.setBackground(context.getResources().getDrawable(R.drawable.background_card_view));
            }

            // When isEnable() returns true the card is dimmed to half opacity and disabled, so
            // card taps stop selecting it, though the radio button keeps its listener.
            if (model.isEnable()) {
                card.setEnabled(false);
                card.setAlpha(0.5f);
            }


            radioButton.setTag(position);
            card.setTag(position);

            radioButton.setOnClickListener(new ConditionRadioClickListener(ConditionAdapter.this));
            card.setOnClickListener(new ConditionCardClickListener(ConditionAdapter.this));

        }
    }


    /**
     * Example: with row 0 selected, tapping row 2 sets selectedPosition to 2, and
     * notifyDataSetChanged rebinds all rows, so row 0 gets background_card_view and an unchecked
     * radio.
     */
    public static void selectCondition(ConditionAdapter adapter, View view) {
        adapter.selectedPosition = (Integer) view.getTag();
        adapter.notifyDataSetChanged();
    }

}
