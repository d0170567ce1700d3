package app.common;

/**
 * Amount formatting of the payment summary (the shrinker's name for it): same as TextUtils2.
 */
public class o_2 {
    /** An amount with thousands separators, in Persian digits. */
    public static String d(String amount) {
        return TextUtils2.formatPrice(amount);
    }

    /** The commission amount, formatted the same way. */
    public static String b(String amount) {
        return TextUtils2.formatPrice(amount);
    }
}
