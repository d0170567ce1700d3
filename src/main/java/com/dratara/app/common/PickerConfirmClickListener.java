package com.dratara.app.common;

import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;

/**
 * Hands the chosen range to the dialog's listener and closes the picker; without a full range
 * it asks for one and stays open.
 */
public class PickerConfirmClickListener implements View.OnClickListener {

    public final RangeDatePickerDialog dialog;

    public PickerConfirmClickListener(RangeDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.startDate == null || dialog.endDate == null) {
            Toast.makeText(dialog.context, R.string.msg_range_dateERR, Toast.LENGTH_SHORT).show();
            return;
        }
        if (dialog.listener != null) {
            dialog.listener.onRangeSelected(dialog.startDate, dialog.endDate);
        }
        dialog.dismiss();
    }
}
