// Stand-in for MPAndroidChart's LineData (shrunk name r.i.c.a.e.i_2, not served).
package r.i.c.a.e;

import java.util.Arrays;
import java.util.List;

public class i_2 {
    public final List<j> sets;

    public i_2(j... sets) {
        this.sets = Arrays.asList(sets);
    }
}
