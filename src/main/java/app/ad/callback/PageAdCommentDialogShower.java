/*
 * Runs as a task that creates a cancelable progress dialog for the comment page, titles it
 * according to dialogType, and shows it. The dialog is stored in page.alertDialog so the submit
 * and rating code can dismiss it later.
 */
package app.ad.callback;

import android.graphics.Color;

import com.dratara.app.R;
import com.dratara.app.ad.PageAdComment;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class PageAdCommentDialogShower implements Runnable {
    public final PageAdComment page;
    public final int dialogType;

    public PageAdCommentDialogShower(PageAdComment page, int type) {
        this.page = page;
        dialogType = type;
    }

    @Override
    public void run() {
        // 5: progress dialog
        page.alertDialog = new SweetAlertDialog(page.getHostActivity(), 5);
        page.alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        // Type 1 uses the sending-comment text and type 2 the infringement text; any other value
        // leaves the dialog without a title.
        if (dialogType == 1)
            page.alertDialog.setTitleText(page.getString(R.string.msg_sending_comment));
        else if (dialogType == 2)
            page.alertDialog.setTitleText(page.getString(R.string.msg_sending_Infringement));
        page.alertDialog.setCancelable(true);
        page.alertDialog.show();
    }
}
