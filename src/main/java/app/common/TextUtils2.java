package app.common;

import java.text.DecimalFormat;

/**
 * Text helpers of the Persian UI. Four behaviours under the names the screens use: Persian digits
 * for display, Latin digits for what is sent or parsed, prices with thousands separators, and
 * file names for uploads. Null stays null.
 */
public class TextUtils2 {
    private static final String PERSIAN = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC = "٠١٢٣٤٥٦٧٨٩";

    /** Latin digits to Persian digits. */
    public static String localize(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            out.append(c >= '0' && c <= '9' ? PERSIAN.charAt(c - '0') : c);
        }
        return out.toString();
    }

    /** Persian and Arabic digits to Latin digits. */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int p = PERSIAN.indexOf(c);
            int a = ARABIC.indexOf(c);
            out.append(p >= 0 ? (char) ('0' + p) : a >= 0 ? (char) ('0' + a) : c);
        }
        return out.toString();
    }

    /** A price or amount: Latin digits without separators, as typed into a field. */
    public static String stripPriceFormat(String text) {
        return text == null ? null : normalize(text).replace(",", "").replace("٬", "").trim();
    }

    /** A whole amount with thousands separators, in Persian digits; anything else only localized. */
    public static String formatPrice(String text) {
        String plain = stripPriceFormat(text);
        if (plain == null || !plain.matches("-?\\d+")) {
            return localize(text);
        }
        return localize(new DecimalFormat("#,###").format(Long.parseLong(plain)));
    }

    /** A file name safe as a multipart file name (no path, no quotes). */
    public static String encodeFileName(String name) {
        return name == null ? null : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    // ---- display names (Persian digits)
    public static String b(String text) { return localize(text); }
    public static String toDisplayText(String text) { return localize(text); }
    public static String toDisplay(String text) { return localize(text); }
    public static String toDisplayFormat(String text) { return localize(text); }
    public static String formatText(String text) { return localize(text); }
    public static String normalizeText(String text) { return localize(text); }
    public static String toLocalized(String text) { return localize(text); }
    public static String format(String text) { return localize(text); }
    public static String formatDigits(String text) { return localize(text); }

    // ---- names for what is sent or parsed (Latin digits)
    public static String encode(String text) { return normalize(text); }
    public static String toServerFormat(String text) { return normalize(text); }
    public static String normalizeDigits(String text) { return stripPriceFormat(text); }
    public static String normalizeNumber(String text) { return stripPriceFormat(text); }
    public static String toEditablePrice(String text) { return stripPriceFormat(text); }

    /** A card number or IBAN: Latin digits and letters only. */
    public static String normalizeIban(String text) {
        return text == null ? null : normalize(text).replaceAll("[\\s-]", "");
    }

    // ---- prices
    public static String formatNumber(String text) { return formatPrice(text); }
    public static String toLocalNumber(String text) { return formatPrice(text); }
    public static String toDisplayPrice(String text) { return formatPrice(text); }
    public static String formatPriceInput(String text) { return formatPrice(text); }

    public static String formatFileName(String name) { return encodeFileName(name); }
}
