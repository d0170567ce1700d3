/*
 * Keeps an ApiService from d.F1() and a GeocodeApi from d.G1(), both obtained once when the holder
 * is created.
 */
package app.ads.form;

import app.network.api.ApiService;
import app.network.api.GeocodeApi;
import r.j.a.b.d.q.d;

public class ServiceHolder {
    public ApiService apiService = d.F1();
    public GeocodeApi fileService = d.G1();

}
