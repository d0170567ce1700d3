package app.ad.callback;

import com.dratara.app.ad.PageAd;

/**
 * Dismisses the dialog when clicked.
 */
public class PageAdDismissListener implements q.b.a.j.c {
    public PageAdDismissListener(PageAd page) {
    }

    @Override
    public void a(q.b.a.j sweetAlertDialog) {
        // Acts only on the dialog it is handed, so one instance can serve several dialogs.
        sweetAlertDialog.c();
    }
}
