// Stand-in for the ZarinPal purchase SDK's ZarinPal class (not served), under the shrunk name its callers use.
// There is no gateway here: a started payment is answered at once with status 100 and an intent that brings the
// payer back to the request's return address, as the gateway does after the bank page. Every payment comes back
// unpaid; only a test's own call to setPaidForTest(true) makes the gateway report it paid.
package r.t.a.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class g {
    private static final Map<String, f> pending = new HashMap<>();
    private static boolean paid;
    private static int lastAuthority;

    /** For tests only: whether the gateway reports the next payments as paid. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public static g a(Context context) {
        return new g();
    }

    /** startPayment */
    public void b(f request, d listener) {
        String authority = String.format("A%035d", ++lastAuthority);
        pending.put(authority, request);
        Uri back = Uri.parse(request.d).buildUpon()
                .appendQueryParameter("Authority", authority)
                .appendQueryParameter("Status", paid ? "OK" : "NOK")
                .build();
        listener.a(100, authority, back, new Intent(Intent.ACTION_VIEW, back));
    }

    /** verificationPayment: answers only for a return address carrying an authority this gateway gave out. */
    public void c(Uri uri, e listener) {
        if (uri == null || !uri.isHierarchical()) {
            return;
        }
        f request = pending.remove(uri.getQueryParameter("Authority"));
        if (request == null) {
            return;
        }
        boolean ok = paid && "OK".equals(uri.getQueryParameter("Status"));
        listener.a(ok, ok ? String.valueOf(100000 + lastAuthority) : null, request);
    }
}
