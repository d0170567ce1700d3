package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratara.app.R;

import java.util.List;

/**
 * The reservation-state chips of one row (approved, paid, sent, received), one text view each in
 * the row's chip layout; a tapped chip goes to the listener, which acts only on chips that wait
 * for an action (status 1).
 */
public class ReserveTagAdapter {
    public final Context context;
    public ReserveTagSelectListener listener;

    public ReserveTagAdapter(Context context) {
        this.context = context;
    }

    public void show(ViewGroup chipsLayout, List<ChipItem> chips) {
        chipsLayout.removeAllViews();
        for (final ChipItem chip : chips) {
            TextView chipView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_reserve_tag, chipsLayout, false);
            chipView.setText(chip.getText());
            chipView.setEnabled(chip.status != null && chip.status == 1);
            chipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTagSelected(chip);
                }
            });
            chipsLayout.addView(chipView);
        }
    }

    public interface ReserveTagSelectListener {
        void onTagSelected(ChipItem tag);
    }
}
