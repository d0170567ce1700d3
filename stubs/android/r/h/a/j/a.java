// Stand-in for BubbleNavigation's BubbleNavigationChangeListener (com.gauravk.bubblenavigation, not served),
// under the shrunk name its callers use: a(view, position) is onNavigationChanged.
package r.h.a.j;

import android.view.View;

public interface a {
    void a(View view, int position);
}
