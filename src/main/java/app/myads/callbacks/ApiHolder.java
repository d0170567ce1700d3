package app.myads.callbacks;

import app.network.api.ApiService;

/**
 * Holder class for managing API instance
 */
public class ApiHolder {

    /**
     * Assigned from F1() once per ApiHolder, when the holder is constructed.
     */
    public ApiService api = r.j.a.b.d.q.d.F1();

}
