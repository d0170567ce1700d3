/*
 * Obtains an ApiService once at construction and exposes it publicly.
 */
package app.wallet;

import app.network.api.ApiService;

public class WalletApiHolder {
    public ApiService service;

    public WalletApiHolder() {
        this.service = r.j.a.b.d.q.d.F1();
    }
}
