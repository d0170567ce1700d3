// Stand-in for Matisse's SelectionSpec under its shrunk name r.u.a.l.a.e (not served): the one shared spec that
// PageMain/EditProfile fill field by field and com.zhihu.matisse.SelectionCreator fills by its setters;
// the stand-in MatisseActivity reads g (maxSelectable). Fields: a_4 mimeTypes, b mediaTypeExclusive,
// c showSingleMediaType, d themeId, e orientation, f countable, g maxSelectable, h maxImageSelectable,
// i maxVideoSelectable, j filters, k capture, l captureStrategy, m spanCount, n gridExpectedSize,
// o thumbnailScale, p imageEngine, q hasInited, r_3 onSelectedListener, s originalable, t autoHideToolbar,
// u originalMaxSize, v onCheckedListener, w showPreview.
// The InstanceHolder is b_2 (b_2.a is INSTANCE): Java resolves e.b to the field b, so callers name the holder
// r.u.a.l.a.e.b_2.a.
package r.u.a.l.a;

import java.util.List;
import java.util.Set;

public final class e {
    public Set<?> a_4;
    public boolean b;
    public boolean c;
    public int d;
    public int e;
    public boolean f;
    public int g;
    public int h;
    public int i;
    public List<?> j;
    public boolean k;
    public b l;
    public int m;
    public int n;
    public float o;
    public r.u.a.j.a.a p;
    public boolean q;
    public Object r_3;
    public boolean s;
    public boolean t;
    public int u;
    public Object v;
    public boolean w;

    public void reset() {
        a_4 = null;
        b = true;
        c = false;
        d = r.u.a.i_2.Matisse_Zhihu;
        e = 0;
        f = false;
        g = 1;
        h = 0;
        i = 0;
        j = null;
        k = false;
        l = null;
        m = 3;
        n = 0;
        o = 0.5F;
        p = null;
        q = true;
        s = false;
        t = false;
        u = Integer.MAX_VALUE;
        w = true;
    }

    public static final class b_2 {
        public static final e a = new e();

        static {
            a.reset();
        }
    }
}
