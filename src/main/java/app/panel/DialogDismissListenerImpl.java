package app.panel;

import com.dratara.app.panels.PanelActivity;

public class DialogDismissListenerImpl implements q.b.a.j.c {
    public DialogDismissListenerImpl(PanelActivity activity) {
    }

    /**
     * The activity is ignored. The handler only calls c() on its dialog.
     */
    @Override
    public void a(q.b.a.j sDialog) {
        sDialog.c();
    }
}
