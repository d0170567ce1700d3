package app.ad.callback;

import com.dratara.app.ad.PageAd;

public class PageAdDismissListener2 implements q.b.a.j.c {
    public PageAdDismissListener2(PageAd page) {
    }

    @Override
    public void a(q.b.a.j sweetAlertDialog) {
        // Acts only on the dialog it is handed, so one instance can serve several dialogs.
        sweetAlertDialog.c();
    }
}
