// Stand-in for Matisse's MimeType under its shrunk name r.u.a.a (not served), as PageMain and EditProfile call it:
// e() is ofImage().
package r.u.a;

import java.util.EnumSet;
import java.util.Set;

public enum a {
    JPEG, PNG, GIF, BMP, WEBP;

    public static Set<a> e() {
        return EnumSet.allOf(a.class);
    }
}
