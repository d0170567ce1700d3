/*
 * Handles taps on a condition's radio button by passing the tapped view, whose tag is its row
 * position, to ConditionAdapter.selectCondition.
 */
package app.ad.dialog.adapters;

import android.view.View;

public class ConditionRadioClickListener implements View.OnClickListener {

    public final ConditionAdapter adapter;


    public ConditionRadioClickListener(ConditionAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        ConditionAdapter.selectCondition(adapter, view);
    }

}
