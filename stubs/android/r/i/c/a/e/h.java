// Stand-in for MPAndroidChart's Entry (shrunk name r.i.c.a.e.h, not served).
package r.i.c.a.e;

public class h {
    public final float x, y;

    public h(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
