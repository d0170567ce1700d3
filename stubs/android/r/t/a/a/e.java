// Stand-in for the ZarinPal purchase SDK's OnCallbackVerificationPaymentListener (not served), under the shrunk name its callers use.
package r.t.a.a;

public interface e {
    void a(boolean isPaymentVerified, String refID, f paymentRequest);
}
