package app.ticket.ui;

import app.network.api.ApiService;

/**
 * Holds the REST service the ticket screen sends through.
 */
public class ApiHolder {
    public ApiService api = r.j.a.b.d.q.d.F1();
}
