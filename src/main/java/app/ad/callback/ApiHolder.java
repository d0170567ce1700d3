package app.ad.callback;

import app.network.api.DrataraApi;

public class ApiHolder {

    public DrataraApi service;

    /**
     * Creates the service once per holder; the field is public and not final.
     */
    public ApiHolder() {
        service = r.j.a.b.d.q.d.F1();
    }
}
