package com.dratara.app.common;

import app.common.TextUtils2;

/**
 * Text helpers of the payment sheet.
 */
public class Utilities2 {
    /** The text with one space on each side, so it stands apart inside a sentence. */
    public static String appendSpaceBothSides(String text) {
        return " " + text + " ";
    }

    /** The text with Persian digits. */
    public static String getFaNum(String text) {
        return TextUtils2.localize(text);
    }
}
