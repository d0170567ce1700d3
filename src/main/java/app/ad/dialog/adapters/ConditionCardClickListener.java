/*
 * Handles taps on a condition card by passing the tapped view, tagged with its row position, to
 * ConditionAdapter.selectCondition.
 */
package app.ad.dialog.adapters;

import android.view.View;

public class ConditionCardClickListener implements View.OnClickListener {

    public final ConditionAdapter adapter;


    public ConditionCardClickListener(ConditionAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        ConditionAdapter.selectCondition(adapter, view);
    }

}
