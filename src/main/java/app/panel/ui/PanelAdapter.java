/*
 * Extends r.i.b.a and fills one item_panel card per entry of items. h binds a card's texts from
 * the plan, shows the current marker when the plan's type ID equals currentPanel's, and wires the
 * buy button to the listener. The host sets items, currentPanel and listener, and getItemCount
 * follows items.
 */
package app.panel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.R;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.panels.model.PanelModel;

import java.util.ArrayList;
import java.util.List;

import app.common.TextUtils2;

/**
 * One card per panel plan in PanelActivity's slider: title, price, commission and notes, with a
 * buy button that hands the plan to the listener. The user's current panel is marked.
 */
public class PanelAdapter extends r.i.b.a<PanelAdapter.PanelHolder> {
    /**
     * Starts empty, so nothing shows until the host fills or replaces it; positions index straight
     * into it.
     */
    public List<PanelModel> items = new ArrayList<>();
    /**
     * May be null, in which case no card is marked current.
     */
    public CurrentPanelModel currentPanel;
    /**
     * Read when buy is tapped, not at bind time, so it must be set before the user taps.
     */
    public PanelCallback listener;
    public Context context;

    public PanelAdapter(Context context) {
        this.context = context;
    }

    public interface PanelCallback {
        void onBuyPanel(PanelModel model);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PanelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new PanelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panel, parent, false));
    }

    /** Binds one card (CardSlider's bindVH). */
    @Override
    public void h(PanelHolder holder, int position) {
        final PanelModel panel = items.get(position);
        holder.titleText.setText(panel.getPanelTitle());
        // The price is first formatted by TextUtils2.formatNumber, then put into the show_unit
        // string template.
        holder.priceText.setText(String.format(context.getString(R.string.show_unit), TextUtils2.formatNumber(String.valueOf(panel.getPanelPrice()))));
        holder.commissionText.setText(String.format(context.getString(R.string.label_panel_commission), TextUtils2.formatText(String.valueOf(panel.getCommissionPercent()))));
        holder.commentsText.setText(panel.getComments());
        // Both type IDs must be non-null and equal; a null ID on either side never marks a card.
        boolean current = currentPanel != null && panel.getPanelTypeID() != null && panel.getPanelTypeID().equals(currentPanel.getPanelTypeID());
        // Visibility is set both ways because holders are reused for other positions.
        holder.currentText.setVisibility(current ? View.VISIBLE : View.GONE);
        // A new listener per bind replaces the recycled holder's old one and captures this
        // position's plan.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuyPanel(panel);
            }
        });
    }

    public static class PanelHolder extends RecyclerView.ViewHolder {
        public TextView titleText, priceText, commissionText, commentsText, currentText;
        public Button buyButton;

        public PanelHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.TV_itemPanel_title);
            priceText = view.findViewById(R.id.TV_itemPanel_price);
            commissionText = view.findViewById(R.id.TV_itemPanel_commission);
            commentsText = view.findViewById(R.id.TV_itemPanel_comments);
            currentText = view.findViewById(R.id.TV_itemPanel_current);
            buyButton = view.findViewById(R.id.BT_itemPanel_buy);
        }
    }
}
