/*
 * Runs a reservation bottom sheet: the user picks a date range, a send type and a price type, sees
 * the running total, and confirms after reading the agreement text. newInstance packs the title,
 * three JSON lists and the agreement text into the arguments, and onCreate decodes the lists with
 * Gson. onCreateView shows zeroed placeholders and wires the date row, the send-type row and the
 * submit button. State lives in public fields that the picker callback and the send-type list
 * write to; DialogTypeSend sets selectedTypeSend and calls updatePrice. Submit checks those fields
 * and then opens a SweetAlertDialog whose confirm button is handled by ReserveConfirmListener.
 */
package com.dratara.app.ad.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dratara.app.R;
import com.dratara.app.common.CalendarView;
import app.common.PersianCalendar;
import com.dratara.app.common.PickerCalendarListener;
import com.dratara.app.common.PickerConfirmClickListener;
import com.dratara.app.common.RangeDatePickerDialog;
import app.common.TextUtils2;
import app.ad.dialog.listeners.ReserveCallback;
import app.ad.dialog.listeners.ReserveConfirmListener;
import app.ad.dialog.listeners.ReserveShowListener;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.PriceType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import androidx.appcompat.app.AppCompatDelegate;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogReserve extends BottomSheetDialogFragment
{
    public String title = "";
    public TextView titleView;
    public TextView rangeDateView, typeSendView;
    public RelativeLayout selectDateLayout, selectTypeSendLayout;
    public TextView contDateView, typeSendFieldView, priceTypeSendView;
    public TextView priceTitleView, priceValueView;
    public TextView endPriceView;
    public Button submitButton;

    /**
     * Raw JSON arguments are kept beside the lists they decode into. Gson turns empty text into
     * null, so after onCreate any of the three lists can be null instead of the empty initial
     * list.
     */
    public String typeSendJson = "";
    public List<AdTypeSend> typeSendList = new ArrayList<>();
    public AdTypeSend selectedTypeSend;
    public String typePriceJson = "";
    public List<PriceType> priceList = new ArrayList<>();
    public PriceType selectedPrice;
    public String dateJson = "";
    public List<String> dateList = new ArrayList<>();
    public String agreements;


    /**
     * Bounds and length in days of the picked range. No method of this class assigns them, so they
     * stay null and 0 until set from outside, and a 0 day count blocks submit.
     */
    public String d1, d2;
    public long dayCount = 0;
    /**
     * Result of the last updatePrice call; the submit path does not recompute it.
     */
    public long totalPrice = 0;

    /**
     * Set only by newInstance, not part of the arguments.
     */
    public ReserveListener listener;
    public View rootView;

    public interface ReserveListener
    {
        /**
         * Receives the day count, the total price, the range bounds and the chosen send and price
         * types.
         */
        void onReserve(long dayCount, long Price, String d1, String d2, AdTypeSend typeSend, PriceType priceType);
    }

    /**
     * The list arguments are JSON arrays: typeSend holds AdTypeSend items, typePrice holds
     * PriceType items, and dateReserve holds date strings that the picker later receives as
     * disabled days.
     */
    public static DialogReserve newInstance(String titleAd, String typeSend, String typePrice, String dateReserve, String agreements,
                                            ReserveListener listener)
    {
        Bundle args = new Bundle();
        args.putString("titleAd", titleAd);
        args.putString("typeSend", typeSend);
        args.putString("typePrice", typePrice);
        args.putString("dateReserve", dateReserve);
        args.putString("Agreements", agreements);
        DialogReserve fragment = new DialogReserve();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Without arguments every field keeps its initial value, and agreements stays null.
        if (getArguments() != null) {
            title = getArguments().getString("titleAd", "");

            typeSendJson = getArguments().getString("typeSend", "");
            Type typeT1 = new TypeToken<List<AdTypeSend>>() {}.getType();
            typeSendList = new Gson().fromJson(typeSendJson, typeT1);

            typePriceJson = getArguments().getString("typePrice", "");
            Type typeT2 = new TypeToken<List<PriceType>>() {}.getType();
            priceList = new Gson().fromJson(typePriceJson, typeT2);

            dateJson = getArguments().getString("dateReserve", "");
            Type typeT3 = new TypeToken<List<String>>() {}.getType();
            dateList = new Gson().fromJson(dateJson, typeT3);

            agreements = getArguments().getString("Agreements", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reserve, null, false);

        titleView = (TextView) rootView.findViewById(R.id.TV_dialogReserve_title);
        selectDateLayout = (RelativeLayout) rootView.findViewById(R.id.RL_dialogReserve_selectDate);
        selectTypeSendLayout = (RelativeLayout) rootView.findViewById(R.id.RL_dialogReserve_selectTypeSend);
        rangeDateView = (TextView) rootView.findViewById(R.id.TV_dialogReserve_showRangeDate);
        typeSendView = (TextView) rootView.findViewById(R.id.TV_dialogReserve_showTypeSend);
        contDateView = (TextView) rootView.findViewById(R.id.TV_dialogReserve_showFContDate);
        typeSendFieldView = (TextView) rootView.findViewById(R.id.TV_dialogReserve_showFTypeSend);
        priceTypeSendView = (TextView) rootView.findViewById(R.id.TV_dialogReserve_showFPriceTypeSend);
        priceTitleView = (TextView) rootView.findViewById(R.id.TV_dialogReserve_showFTypePrice);
        priceValueView = (TextView) rootView.findViewById(R.id.TV_dialogReserve_showFPriceTypePrice);
        endPriceView = (TextView) rootView.findViewById(R.id.TV_dialogReserve_showEndPrice);
        submitButton = (Button) rootView.findViewById(R.id.BT_dialogReserve_submit);

        // Each resource format is filled by position: the ad title, the same fixed placeholder for
        // both ends of the range, and 0 for the day count.
        titleView.setText(String.format(getActivity().getResources().getString(R.string.label_DialogReserve), new Object[]{title}));

        rangeDateView.setText(String.format(getActivity().getResources().getString(R.string.label_showDate), new Object[]{"کی", "کی"}));
        contDateView.setText(String.format(getActivity().getResources().getString(R.string.show_f_contDate), new Object[]{"0"}));

        typeSendFieldView.setText(TextUtils2.formatText(getActivity().getResources().getString(R.string.label_showTypeSend)));
        priceTypeSendView.setText(String.format(getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(0))));

        priceTitleView.setText(TextUtils2.formatText(getActivity().getResources().getString(R.string.label_showTypePrice)));
        priceValueView.setText(String.format(getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(0))));

        endPriceView.setText(String.format(getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(0))));

        // Nothing is chosen yet, so the total works out to 0 × 0 + 0 = 0. The call must come after
        // endPriceView is bound, because updatePrice writes to it.
        updatePrice();

        selectDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(DialogReserve.this);
            }
        });

        selectTypeSendLayout.setOnClickListener(new SelectTypeSendListener(DialogReserve.this));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dismiss();
                    return;
                }

                // Checks run in this order: range, then send type, then price type. Only the first
                // missing one shows its toast, so with no range chosen the other two are not
                // reported.
                if (dayCount > 0) {
                    if (selectedTypeSend != null) {
                        if (selectedPrice != null) {
                            // The trimmed agreement text goes into a confirmation dialog. The
                            // reservation continues from ReserveConfirmListener, which is attached
                            // to that dialog's confirm button.
                            final String ra = agreements;
                            final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), 0);
                            dialog.setOnShowListener(new ReserveShowListener(DialogReserve.this));

                            String sms = String.format(getResources().getString(R.string.label_Agreements), TextUtils2.formatText(ra.trim()));
                            dialog.setTitleText(getActivity().getResources().getString(R.string.msg_titleAgreements));
                            dialog.setContentText("  " + sms + "  ");

                            dialog.setConfirmText(getActivity().getResources().getString(R.string.label_bt_reserve));
                            dialog.setConfirmClickListener(new ReserveConfirmListener(DialogReserve.this));
                            dialog.show();
                        } else {
                            Toast.makeText(getContext(), getActivity().getResources().getString(R.string.msg_typePriceERR), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), getActivity().getResources().getString(R.string.msg_typeSendERR), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), getActivity().getResources().getString(R.string.msg_range_dateERR), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Static, and driven entirely by the passed dialog. It fills the picker's public settings,
     * builds a CalendarView from those settings, adds the view to the picker's content container
     * and shows the picker. Days from dateList are passed as disabled days only when the list is
     * non-null and non-empty. ReserveCallback receives the picker's result.
     */
    public static void showDatePicker(DialogReserve dialog) {
        RangeDatePickerDialog DateDialog = new RangeDatePickerDialog(dialog.getActivity());
        DateDialog.selectionMode = CalendarView.SelectionMode.Range;
        DateDialog.titleTextSize = 10.0f;
        dialog.getResources().getColor(R.color.colorPrimary);
        DateDialog.headerColor = dialog.getResources().getColor(R.color.colorPrimary);

        Typeface type = Typeface.createFromAsset(dialog.getActivity().getAssets(), "font/iran_sans_light.ttf");
        if (type != null)
            DateDialog.typeface = type;
        DateDialog.weekTextSize = 12.0f;
        DateDialog.dateTextSize = 14.0f;
        DateDialog.setCanceledOnTouchOutside(true);

        if (dialog.dateList != null)
            if (dialog.dateList.size() > 0)
                DateDialog.disableDays = dialog.dateList;
        DateDialog.listener = new ReserveCallback(dialog);

        // Build the calendar view from the picker settings and place it in the dialog
        DateDialog.calendarView = new CalendarView(DateDialog.context);
        DateDialog.calendarView.setCalendarListener(new PickerCalendarListener(DateDialog));
        DateDialog.confirmButton.setOnClickListener(new PickerConfirmClickListener(DateDialog));
        DateDialog.calendarView.setSelectionMode(DateDialog.selectionMode.value);
        DateDialog.calendarView.setDisableDaysAgo(DateDialog.disableDaysAgo);
        DateDialog.calendarView.setTypeface(DateDialog.typeface);
        DateDialog.calendarView.setCurrentDate(DateDialog.currentDate);
        DateDialog.calendarView.setMaxDate(null);
        DateDialog.calendarView.setMinDate(null);
        DateDialog.calendarView.setShowGregorianDate(DateDialog.showGregorianDate);
        DateDialog.calendarView.setShouldEnabledTime(DateDialog.shouldEnableTime);
        DateDialog.calendarView.setHeaderBackgroundColor(DateDialog.headerColor);
        DateDialog.calendarView.setSelectedDateCircleColor(0);
        DateDialog.calendarView.setWeekColor(0);
        DateDialog.calendarView.setRangeStripColor(0);
        DateDialog.calendarView.setSelectedDateColor(0);
        DateDialog.calendarView.setDefaultDateColor(0);
        DateDialog.calendarView.setDisableDateColor(0);
        DateDialog.calendarView.setRangeDateColor(0);
        DateDialog.calendarView.setHolidayColor(0);
        DateDialog.calendarView.setTodayColor(0);
        DateDialog.calendarView.setTextSizeTitle(DateDialog.titleTextSize);
        DateDialog.calendarView.setTextSizeWeek(DateDialog.weekTextSize);
        DateDialog.calendarView.setTextSizeDate(DateDialog.dateTextSize);
        DateDialog.calendarView.setDisableDays(DateDialog.disableDays);
        DateDialog.calendarView.setSelectDays(DateDialog.selectDays);
        DateDialog.calendarView.setUpCalendar();
        DateDialog.calendarView.update();
        ((ViewGroup) DateDialog.findViewById(R.id.content)).addView(DateDialog.calendarView);
        // The mode is set to Range above, so this branch does not hide the confirm button; it
        // takes effect only for None.
        if (DateDialog.selectionMode.value == CalendarView.SelectionMode.None.value)
            DateDialog.confirmButton.setVisibility(View.GONE);
        DateDialog.confirmButton.setBackgroundResource(R.drawable.background_button);
        DateDialog.show();
    }

    /**
     * Shows the first PriceType's title and price and selects it. This needs a non-null priceList
     * with at least one entry, and the total stays unchanged until updatePrice runs.
     */
    public static void selectFirstPrice(DialogReserve dialog) {
        dialog.priceTitleView.setText(TextUtils2.formatText(String.valueOf(dialog.priceList.get(0).getPriceTitle())));
        dialog.priceValueView.setText(String.format(dialog.getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(dialog.priceList.get(0).getPrice()))));
        dialog.selectedPrice = dialog.priceList.get(0);
    }

    /**
     * Same as selectFirstPrice but for index 1, so priceList needs at least two entries.
     */
    public static void selectSecondPrice(DialogReserve dialog) {
        dialog.priceTitleView.setText(TextUtils2.formatText(String.valueOf(dialog.priceList.get(1).getPriceTitle())));
        dialog.priceValueView.setText(String.format(dialog.getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(dialog.priceList.get(1).getPrice()))));
        dialog.selectedPrice = dialog.priceList.get(1);
    }

    /**
     * The total is the day count times the price of the chosen price type, plus the send-type
     * price, with any missing choice counting as 0. For example, 3 days at 50,000 with a send
     * price of 20,000 gives 170,000. It writes endPriceView, so the view must already be built.
     */
    public final void updatePrice() {
        long P = 0;
        long P2 = 0;
        if (selectedPrice != null)
            P = selectedPrice.getPrice();
        if (selectedTypeSend != null)
            P2 = selectedTypeSend.getTypeSendPrice();
        totalPrice = (dayCount * P) + P2;
        endPriceView.setText(String.format(getResources().getString(R.string.show_unit), TextUtils2.formatPrice(String.valueOf(totalPrice))));
    }

    /**
     * Parses two dates laid out as a four-digit year, a separator, a two-digit month, a separator
     * and then the day (e.g. "1402/05/10"). It passes each through PersianCalendar and returns the
     * whole days from the first date to the second.
     */
    public final long countDays(String date_1, String date_2) {
        //Convert to Gregorian
        int d1_y = Integer.parseInt(date_1.substring(0, 4));
        int d1_m = Integer.parseInt(date_1.substring(5, 7));
        int d1_d = Integer.parseInt(date_1.substring(8));

        int d2_y = Integer.parseInt(date_2.substring(0, 4));
        int d2_m = Integer.parseInt(date_2.substring(5, 7));
        int d2_d = Integer.parseInt(date_2.substring(8));

        PersianCalendar pCal = new PersianCalendar();
        pCal.setDate(d1_y, d1_m, d1_d);
        d1_y = pCal.year;
        d1_m = pCal.month;
        d1_d = pCal.day;

        pCal = new PersianCalendar();
        pCal.setDate(d2_y, d2_m, d2_d);
        d2_y = pCal.year;
        d2_m = pCal.month;
        d2_d = pCal.day;

        // UTC keeps daylight-saving shifts out of the difference. Only the date fields are set, so
        // each Calendar keeps the time of day at which it was created. The second is created just
        // after the first, and the integer division drops that small leftover: converted dates 3
        // days apart give 3 × 86,400,000 ms plus a few ms, hence 3. Fields are resolved only when
        // getTimeInMillis runs, so the order of the set calls does not matter.
        Calendar mCal1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        mCal1.set(Calendar.DAY_OF_MONTH, d1_d);
        mCal1.set(Calendar.MONTH, d1_m - 1);
        mCal1.set(Calendar.YEAR, d1_y);
        Calendar mCal2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        mCal2.set(Calendar.DAY_OF_MONTH, d2_d);
        mCal2.set(Calendar.MONTH, d2_m - 1);
        mCal2.set(Calendar.YEAR, d2_y);
        long mM = (mCal2.getTimeInMillis() - mCal1.getTimeInMillis()) / (1000 * 24 * 60 * 60);
        return mM;
    }
}
