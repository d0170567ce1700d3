// Stand-in for MPAndroidChart's XAxis (shrunk name r.i.c.a.d.h, not served): P position, N label
// rotation angle; nested a = XAxisPosition.
package r.i.c.a.d;

public class h extends r.i.c.a.d.a {
    public enum a { TOP, BOTTOM }

    public a P = a.TOP;
    public float N;
}
