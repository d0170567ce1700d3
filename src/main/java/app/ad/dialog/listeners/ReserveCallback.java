package app.ad.dialog.listeners;

import com.dratara.app.ad.dialog.DialogReserve;

/**
 * Keeps the DialogReserve it was built for and declares no methods of its own.
 */
public class ReserveCallback implements r.q.a.d.a {

    public final DialogReserve reserve;


    public ReserveCallback(DialogReserve reserve) {
        this.reserve = reserve;
    }

}
