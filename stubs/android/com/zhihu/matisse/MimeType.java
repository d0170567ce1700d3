// Stand-in for Matisse's MimeType (not served); e() is the shrunk name of ofImage() as EditAdActivity calls it.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG, PNG, GIF, BMP, WEBP;

    public static Set<MimeType> e() {
        return EnumSet.allOf(MimeType.class);
    }
}
