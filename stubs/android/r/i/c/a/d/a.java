// Stand-in for MPAndroidChart's AxisBase (shrunk name r.i.c.a.d.a, not served): t grid lines, u axis
// line, v labels, q granularity, r_3 granularity on, f(...) sets the value formatter.
package r.i.c.a.d;

public class a extends b {
    public boolean t = true, u = true, v = true, r_3;
    public float q = 1f;
    public r.i.c.a.f.d formatter;

    public void f(r.i.c.a.f.d formatter) {
        this.formatter = formatter;
    }
}
