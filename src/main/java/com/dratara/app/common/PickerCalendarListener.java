package com.dratara.app.common;

/**
 * Keeps the range the user is picking on the calendar in its dialog, so the confirm button can
 * hand it on.
 */
public class PickerCalendarListener {

    public final RangeDatePickerDialog dialog;

    public PickerCalendarListener(RangeDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    /** end is null while only the first day is chosen. */
    public void onRangeChanged(String start, String end) {
        dialog.startDate = start;
        dialog.endDate = end;
    }
}
