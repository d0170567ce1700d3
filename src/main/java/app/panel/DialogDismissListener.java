package app.panel;

import com.dratara.app.panels.PanelActivity;

public class DialogDismissListener implements q.b.a.j.c  {
    public DialogDismissListener(PanelActivity activity) {
    }

    /**
     * The activity is ignored. The handler only calls c() on the dialog it receives.
     */
    @Override
    public void a(q.b.a.j sDialog) {
        sDialog.c();
    }

}
