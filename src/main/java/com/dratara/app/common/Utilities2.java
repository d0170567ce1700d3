package com.dratara.app.common;

import app.common.TextUtils2;

/** Text helpers of the payment sheet. */
public class Utilities2 {
    /** The label with one space on each side. */
    public static String appendSpaceBothSides(String text) {
        return " " + text + " ";
    }

    /** Persian digits. */
    public static String getFaNum(String text) {
        return TextUtils2.localize(text);
    }
}
