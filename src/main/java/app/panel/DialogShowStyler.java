package app.panel;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.panels.PanelActivity;

public class DialogShowStyler implements DialogInterface.OnShowListener {
    public DialogShowStyler(PanelActivity activity) {
    }

    /**
     * Runs when the dialog is shown. The dialog must be a cn.pedant.SweetAlert.SweetAlertDialog containing confirm_button, or
     * the cast or the styling fails.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        Button btn = ((cn.pedant.SweetAlert.SweetAlertDialog) dialog).findViewById(R.id.confirm_button);
        btn.setBackgroundResource(R.drawable.background_button);
    }
}
