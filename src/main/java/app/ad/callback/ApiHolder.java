/*
 * Holds an ApiService that is created once in the constructor and exposed through a public field.
 */
package app.ad.callback;

import app.network.api.ApiService;

public class ApiHolder {

    public ApiService service;

    public ApiHolder() {
        service = r.j.a.b.d.q.d.F1();
    }
}
