// Stand-in for MPAndroidChart's DefaultValueFormatter (shrunk name r.i.c.a.f.c, not served).
package r.i.c.a.f;

import java.util.Locale;

public class c extends d {
    public final int digits;

    public c(int digits) {
        this.digits = digits;
    }

    @Override
    public String c(float value) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }
}
