package app.myads.callbacks;

public class DismissOnlyListener implements q.b.a.j.c {
    public DismissOnlyListener(AdShowMoreListener listener) {
    }

    /**
     * Calls c() on the given dialog; nothing else happens.
     */
    @Override
    public void a(q.b.a.j dialog) {
        dialog.c();
    }
}
