// Stand-in for MPAndroidChart's LineDataSet (shrunk name r.i.c.a.e.j, not served): a_4 colours, G
// circle colours, h_3 value formatter, m draw values.
package r.i.c.a.e;

import java.util.ArrayList;
import java.util.List;

public class j {
    public final List<h> values;
    public final String label;
    public List<Integer> a_4 = new ArrayList<>(), G = new ArrayList<>();
    public r.i.c.a.f.d h_3;
    public boolean m = true;

    public j(List<h> values, String label) {
        this.values = values;
        this.label = label;
    }
}
