package app.myads.callbacks;

public class DismissDialogListener implements q.b.a.j.c {
    public DismissDialogListener(AdShowMoreListener listener) {
    }

    /**
     * Calls c() on the given dialog and does nothing else.
     */
    @Override
    public void a(q.b.a.j dialog) {
        dialog.c();
    }
}
