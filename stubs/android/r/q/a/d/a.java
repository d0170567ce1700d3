// Stand-in for the range-selected listener of the Persian range date picker (not served here);
// the app's own picker (com.dratara.app.common.RangeDatePickerDialog) calls it on confirm.
package r.q.a.d;

public interface a {
    /** Both dates are Persian, written like 1402/01/05; end is on or after start. */
    void onRangeSelected(String startDate, String endDate);
}
