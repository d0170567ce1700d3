/*
 * Draws one month into a fixed grid of day cells and keeps the picked range in start and end.
 * Setters only store options. setUpCalendar builds the header, week row and 42 cells once, and
 * update fills them from year and month, so setUpCalendar must run before update, moveMonth or any
 * tap. A tap goes to onDayClicked, which moves start or end, tells calendarListener and redraws;
 * the arrows call moveMonth. Dates are compared as plain strings, which orders them correctly only
 * because each has the fixed yyyy/mm/dd width the substring parsing also expects.
 */
package com.dratara.app.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.common.PersianCalendar;

/**
 * A Persian month calendar (weeks from Saturday to Friday) with previous/next month arrows. In
 * range mode the first tap picks the start and a later day the end; a range may not cross a
 * disabled (booked or past) day. Days carry their date ("1402/01/05") as view tag.
 */
public class CalendarView extends LinearLayout {

    /**
     * value is the int kept in selectionMode. With None, update disables every day cell; with
     * Single, a tap sets start and end to the same day.
     */
    public enum SelectionMode {
        None(0), Single(1), Range(2);

        public final int value;

        SelectionMode(int value) {
            this.value = value;
        }
    }

    static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /**
     * Index 0 is Saturday and 6 is Friday, the same order as the offset computed in update.
     */
    static final String[] WEEK = {"ش", "ی", "د", "س", "چ", "پ", "ج"};

    public PickerCalendarListener calendarListener;
    public int selectionMode = SelectionMode.Range.value;
    public boolean disableDaysAgo;
    public Typeface typeface;
    public String currentDate, minDate, maxDate;
    public boolean showGregorianDate, shouldEnabledTime;
    public int headerColor = Color.DKGRAY, selectedDateCircleColor = Color.rgb(0, 121, 107),
            weekColor = Color.GRAY, rangeStripColor = Color.rgb(178, 223, 219),
            selectedDateColor = Color.WHITE, defaultDateColor = Color.BLACK,
            disableDateColor = Color.LTGRAY, rangeDateColor = Color.BLACK,
            holidayColor = Color.RED, todayColor = Color.BLUE;
    public float textSizeTitle = 16f, textSizeWeek = 12f, textSizeDate = 14f;
    /**
     * Both sets are replaced whole by their setters. A date in selectDays is drawn as selected
     * even when it lies outside start and end.
     */
    public final Set<String> disableDays = new HashSet<>();
    public final Set<String> selectDays = new HashSet<>();

    /**
     * today is fixed when the view is built. end stays null while only start is chosen.
     */
    public String today, start, end;
    public int year, month;
    public TextView titleView;
    /**
     * 42 cells are 6 rows × 7. That is enough for any month: a 31-day month that starts in the
     * last column needs 6 + 31 = 37 cells.
     */
    public final TextView[] dayViews = new TextView[42];

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to get months 1 to 12.
        int[] p = PersianCalendar.toPersian(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        today = PersianCalendar.format(p[0], p[1], p[2]);
    }

    public void setCalendarListener(PickerCalendarListener listener) { calendarListener = listener; }
    public void setSelectionMode(int mode) { selectionMode = mode; }
    public void setDisableDaysAgo(boolean disable) { disableDaysAgo = disable; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
    public void setCurrentDate(String date) { currentDate = date; }
    public void setMaxDate(String date) { maxDate = date; }
    public void setMinDate(String date) { minDate = date; }
    public void setShowGregorianDate(boolean show) { showGregorianDate = show; }
    public void setShouldEnabledTime(boolean enabled) { shouldEnabledTime = enabled; }
    /**
     * A colour of 0 is ignored and the default stays. The same holds for every colour setter
     * below.
     */
    public void setHeaderBackgroundColor(int color) { if (color != 0) headerColor = color; }
    public void setSelectedDateCircleColor(int color) { if (color != 0) selectedDateCircleColor = color; }
    public void setWeekColor(int color) { if (color != 0) weekColor = color; }
    public void setRangeStripColor(int color) { if (color != 0) rangeStripColor = color; }
    public void setSelectedDateColor(int color) { if (color != 0) selectedDateColor = color; }
    public void setDefaultDateColor(int color) { if (color != 0) defaultDateColor = color; }
    public void setDisableDateColor(int color) { if (color != 0) disableDateColor = color; }
    public void setRangeDateColor(int color) { if (color != 0) rangeDateColor = color; }
    public void setHolidayColor(int color) { if (color != 0) holidayColor = color; }
    public void setTodayColor(int color) { if (color != 0) todayColor = color; }
    public void setTextSizeTitle(float size) { textSizeTitle = size; }
    public void setTextSizeWeek(float size) { textSizeWeek = size; }
    public void setTextSizeDate(float size) { textSizeDate = size; }

    public void setDisableDays(List<String> days) {
        disableDays.clear();
        if (days != null) disableDays.addAll(days);
    }

    public void setSelectDays(List<String> days) {
        selectDays.clear();
        if (days != null) selectDays.addAll(days);
    }

    /** Builds the header, the week row and the 6 × 7 day cells, on the month of currentDate. */
    public void setUpCalendar() {
        removeAllViews();
        String shown = currentDate != null ? currentDate : today;
        // The month shown comes from characters 0–3 and 5–6 of the date. For "1402/01/05" that
        // gives year 1402 and month 1.
        year = Integer.parseInt(shown.substring(0, 4));
        month = Integer.parseInt(shown.substring(5, 7));

        LinearLayout header = row();
        header.setBackgroundColor(headerColor);
        TextView previous = cell("‹", textSizeTitle, Color.WHITE);
        previous.setTag("previous");
        previous.setOnClickListener(v -> moveMonth(-1));
        titleView = cell("", textSizeTitle, Color.WHITE);
        ((LayoutParams) titleView.getLayoutParams()).weight = 5;
        TextView next = cell("›", textSizeTitle, Color.WHITE);
        next.setTag("next");
        next.setOnClickListener(v -> moveMonth(1));
        // right to left: the previous month sits on the right
        header.addView(next);
        header.addView(titleView);
        header.addView(previous);
        addView(header);

        LinearLayout week = row();
        // Week labels are added from Friday down to Saturday, so Saturday ends up rightmost.
        for (int i = 6; i >= 0; i--) week.addView(cell(WEEK[i], textSizeWeek, weekColor));
        addView(week);

        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            // c counts down, so index r*7+c runs right to left. For example, r=1, c=0 is index 7,
            // the rightmost cell of the second row, which is Saturday.
            for (int c = 6; c >= 0; c--) {
                TextView day = cell("", textSizeDate, defaultDateColor);
                day.setOnClickListener(this::onDayClicked);
                dayViews[r * 7 + c] = day;
                line.addView(day);
            }
            addView(line);
        }
    }

    /** Fills the cells for the shown month and colours the chosen range. */
    public void update() {
        titleView.setText(MONTHS[month - 1] + " " + year);
        int[] g = PersianCalendar.toGregorian(year, month, 1);
        Calendar first = Calendar.getInstance();
        // The Gregorian month is zero-based in Calendar. Only the date matters here, since only
        // the weekday is read.
        first.set(g[0], g[1] - 1, g[2]);
        // DAY_OF_WEEK runs Sunday 1 to Saturday 7, so %7 turns Saturday 7 into 0. If day 1 falls
        // on a Tuesday (3), three blank cells come first and day 1 sits at index 3.
        int offset = first.get(Calendar.DAY_OF_WEEK) % 7; // Saturday 0 ... Friday 6
        int length = PersianCalendar.monthLength(year, month);
        for (int i = 0; i < dayViews.length; i++) {
            TextView view = dayViews[i];
            int day = i - offset + 1;
            // Every cell is cleared first so highlights from the month shown before don't stay.
            view.setBackgroundColor(Color.TRANSPARENT);
            if (day < 1 || day > length) {
                view.setText("");
                // A null tag makes onDayClicked ignore the cell.
                view.setTag(null);
                view.setEnabled(false);
                continue;
            }
            String date = PersianCalendar.format(year, month, day);
            view.setText(String.valueOf(day));
            view.setTag(date);
            boolean disabled = isDisabled(date);
            view.setEnabled(!disabled && selectionMode != SelectionMode.None.value);
            // Colour priority runs disabled, then Friday (column 6), then today, then the default.
            // Selection below overrides all of them.
            int color = disabled ? disableDateColor : i % 7 == 6 ? holidayColor : date.equals(today) ? todayColor : defaultDateColor;
            if (date.equals(start) || date.equals(end) || selectDays.contains(date)) {
                view.setBackgroundColor(selectedDateCircleColor);
                color = selectedDateColor;
            } else if (start != null && end != null && date.compareTo(start) > 0 && date.compareTo(end) < 0) {
                view.setBackgroundColor(rangeStripColor);
                color = rangeDateColor;
            }
            view.setTextColor(color);
        }
    }

    /**
     * minDate and maxDate are exclusive bounds, so both days stay pickable. With disableDaysAgo,
     * today stays pickable as well.
     */
    public boolean isDisabled(String date) {
        return disableDays.contains(date)
                || (disableDaysAgo && date.compareTo(today) < 0)
                || (minDate != null && date.compareTo(minDate) < 0)
                || (maxDate != null && date.compareTo(maxDate) > 0);
    }

    public void onDayClicked(View view) {
        String date = (String) view.getTag();
        if (date == null) return;
        if (selectionMode == SelectionMode.Single.value) {
            start = date;
            end = date;
        } else if (start == null || end != null || date.compareTo(start) <= 0 || crossesDisabled(start, date)) {
            start = date;
            end = null;
        } else {
            end = date;
        }
        // The listener hears every tap, including those that leave end null.
        if (calendarListener != null) calendarListener.onRangeChanged(start, end);
        update();
    }

    /** True when a disabled day lies after from and up to to. */
    public boolean crossesDisabled(String from, String to) {
        // The day is whatever follows the second slash.
        int y = Integer.parseInt(from.substring(0, 4)), m = Integer.parseInt(from.substring(5, 7)), d = Integer.parseInt(from.substring(8));
        String date = from;
        // Walks one day at a time from the day after from up to and including to, so the work
        // grows with the span. If to is not after from, it returns false at once.
        while (date.compareTo(to) < 0) {
            // Going past the month length rolls over to day 1 of the next month; going past month
            // 12 rolls over to month 1 of the next year.
            if (++d > PersianCalendar.monthLength(y, m)) {
                d = 1;
                if (++m > 12) {
                    m = 1;
                    y++;
                }
            }
            date = PersianCalendar.format(y, m, d);
            if (isDisabled(date)) return true;
        }
        return false;
    }

    public void moveMonth(int step) {
        // start and end are left alone, so a range stays selected across months.
        month += step;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        update();
    }

    LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    TextView cell(String text, float size, int color) {
        TextView view = new TextView(getContext());
        // Width 0 with weight 1 shares the row equally, giving each of the seven cells 1/7 of it.
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        // typeface, text sizes and the header and week colours are read when cells are built, so
        // their setters must be called before setUpCalendar. Date colours are read in update.
        if (typeface != null) view.setTypeface(typeface);
        return view;
    }
}
