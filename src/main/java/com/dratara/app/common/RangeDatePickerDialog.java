package com.dratara.app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;

import com.dratara.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog around a Persian CalendarView for picking a date range. The caller sets the public
 * fields, builds calendarView from them, adds it to R.id.content and shows the dialog.
 */
public class RangeDatePickerDialog extends Dialog {

    public Context context;
    public CalendarView calendarView;
    public Button confirmButton;

    public CalendarView.SelectionMode selectionMode = CalendarView.SelectionMode.Range;
    public float titleTextSize = 16f;
    public float weekTextSize = 12f;
    public float dateTextSize = 14f;
    public int headerColor;
    public Typeface typeface;
    public List<String> disableDays = new ArrayList<>();
    public List<String> selectDays = new ArrayList<>();
    /** Days before today can't be picked. */
    public boolean disableDaysAgo = true;
    /** null: the calendar opens on today's month. */
    public String currentDate;
    public boolean showGregorianDate;
    public boolean shouldEnableTime;
    public r.q.a.d.a listener;

    public String startDate, endDate;

    public RangeDatePickerDialog(Activity activity) {
        super(activity);
        context = activity;
        setContentView(R.layout.dialog_range_date_picker);
        confirmButton = findViewById(R.id.BT_rangeDatePicker_confirm);
    }
}
