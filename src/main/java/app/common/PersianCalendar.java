package app.common;

/**
 * Converts between the Persian (Jalali) calendar and the Gregorian one. setDate takes a Persian
 * date; year, month and day then hold the same day in the Gregorian calendar.
 */
public class PersianCalendar {

    public int year;
    public int month;
    public int day;

    public void setDate(int persianYear, int persianMonth, int persianDay) {
        int[] g = toGregorian(persianYear, persianMonth, persianDay);
        year = g[0];
        month = g[1];
        day = g[2];
    }

    public static int[] toGregorian(int jy, int jm, int jd) {
        jy += 1595;
        long days = -355668 + 365L * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        int gy = 400 * (int) (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (int) (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (int) (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (int) ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] lengths = {0, 31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 13 && gd > lengths[gm]) {
            gd -= lengths[gm];
            gm++;
        }
        return new int[]{gy, gm, gd};
    }

    public static int[] toPersian(int gy, int gm, int gd) {
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + before[gm - 1];
        int jy = -1595 + 33 * (int) (days / 12053);
        days %= 12053;
        jy += 4 * (int) (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (int) ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        if (days < 186) {
            return new int[]{jy, 1 + (int) (days / 31), 1 + (int) (days % 31)};
        }
        return new int[]{jy, 7 + (int) ((days - 186) / 30), 1 + (int) ((days - 186) % 30)};
    }

    /** Days in a Persian month: 31 for the first six, 30 for the next five, 29 or 30 for Esfand. */
    public static int monthLength(int jy, int jm) {
        if (jm <= 6) return 31;
        if (jm <= 11) return 30;
        int[] g = toGregorian(jy, 12, 30);
        int[] back = toPersian(g[0], g[1], g[2]);
        return back[1] == 12 ? 30 : 29;
    }

    /** A Persian date as the picker and the server write it, e.g. 1402/01/05. */
    public static String format(int jy, int jm, int jd) {
        return String.format(java.util.Locale.US, "%04d/%02d/%02d", jy, jm, jd);
    }
}
