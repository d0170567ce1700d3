/*
 * Delegates to TextUtils2.localize; a null input comes back null.
 */
package app.core.common.util;

import app.common.TextUtils2;

/** Persian digits for display. */
public class NumberHelper {
    public static String normalize(String text) {
        return TextUtils2.localize(text);
    }
}
