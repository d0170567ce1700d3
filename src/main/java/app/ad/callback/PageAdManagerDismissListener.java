package app.ad.callback;

import com.dratara.app.ad.PageAdManager;

public class PageAdManagerDismissListener implements q.b.a.j.c {
    public final boolean closeOnDismiss;
    public final PageAdManager page;

    public PageAdManagerDismissListener(PageAdManager page, boolean closeOnDismiss) {
        this.page = page;
        this.closeOnDismiss = closeOnDismiss;
    }

    @Override
    public void a(q.b.a.j sweetAlertDialog) {
        // When set, the whole host activity finishes instead of only this dialog being closed.
        if (closeOnDismiss) {
            page.getPageActivity().finish();
        } else {
            sweetAlertDialog.c();
        }
    }
}
