package app.ad.dialog.listeners;

import com.dratara.app.R;
import com.dratara.app.ad.dialog.DialogReserve;

import app.common.TextUtils2;

/**
 * Receives the range confirmed in the date picker: shows it and its day count on the reserve
 * sheet, takes the day price when there is one, and updates the total.
 */
public class ReserveCallback implements r.q.a.d.a {

    public final DialogReserve reserve;


    public ReserveCallback(DialogReserve reserve) {
        this.reserve = reserve;
    }

    @Override
    public void onRangeSelected(String startDate, String endDate) {
        reserve.d1 = startDate;
        reserve.d2 = endDate;
        reserve.dayCount = reserve.countDays(startDate, endDate);
        reserve.rangeDateView.setText(TextUtils2.formatText(String.format(reserve.getString(R.string.label_showDate), startDate, endDate)));
        reserve.contDateView.setText(String.format(reserve.getString(R.string.show_f_contDate), String.valueOf(reserve.dayCount)));
        if (reserve.priceList != null && reserve.priceList.size() > 0) {
            DialogReserve.selectFirstPrice(reserve);
        }
        reserve.updatePrice();
    }

}
