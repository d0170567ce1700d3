// Stand-in for MPAndroidChart's ValueFormatter (shrunk name r.i.c.a.f.d, not served): a = axis label,
// c = formatted value.
package r.i.c.a.f;

public abstract class d {
    public String a(float value, r.i.c.a.d.a axis) {
        return c(value);
    }

    public String c(float value) {
        return String.valueOf(value);
    }
}
