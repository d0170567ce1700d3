package app.ad.callback;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.ad.PageAdManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class PageAdManagerDialogStyler implements DialogInterface.OnShowListener {
    public PageAdManagerDialogStyler(PageAdManager page) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast assumes this listener is only set on SweetAlertDialog dialogs; other dialogs throw
        // ClassCastException.
        SweetAlertDialog alertDialog = (SweetAlertDialog) dialog;
        Button btn = (Button) alertDialog.findViewById(R.id.confirm_button);
        // Throws if the layout has no confirm_button.
        btn.setBackgroundResource(R.drawable.background_button);
    }
}
