// Stand-in for MPAndroidChart's ComponentBase (shrunk package r.i.c.a.d, not served): a_4 = enabled.
package r.i.c.a.d;

public class b {
    public boolean a_4 = true;
}
