// Stand-in for the ZarinPal purchase SDK's PaymentRequest (not served), under the shrunk name its callers use.
package r.t.a.a;

public class f {
    /** Merchant id. */
    public String a;
    /** Amount to pay. */
    public long b;
    /** Description shown on the gateway page. */
    public String c;
    /** Address the gateway sends the payer back to. */
    public String d;
}
