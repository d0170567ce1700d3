/*
 * Obtains an ApiService once at construction and exposes it publicly.
 */
package app.panel;

import app.network.api.ApiService;

public class PanelApiHolder {
    public ApiService service;

    public PanelApiHolder() {
        this.service = r.j.a.b.d.q.d.F1();
    }
}
