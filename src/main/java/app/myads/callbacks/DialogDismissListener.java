package app.myads.callbacks;

import com.dratara.app.myAds.ManageAdActivity;
import q.b.a.j;

public class DialogDismissListener implements j.c {

    public DialogDismissListener(ManageAdActivity activity) {

    }
    /**
     * Only calls c() on the dialog it is given and keeps no state.
     */
    @Override
    public void a(j dialog) {
        dialog.c();
    }

}
