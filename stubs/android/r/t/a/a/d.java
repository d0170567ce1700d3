// Stand-in for the ZarinPal purchase SDK's OnCallbackRequestPaymentListener (not served), under the shrunk name its callers use.
package r.t.a.a;

import android.content.Intent;
import android.net.Uri;

public interface d {
    void a(int status, String authority, Uri paymentGatewayUri, Intent intent);
}
