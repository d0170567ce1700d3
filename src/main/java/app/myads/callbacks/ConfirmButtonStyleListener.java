package app.myads.callbacks;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.myAds.PageMyAdsFragment;

public class ConfirmButtonStyleListener implements DialogInterface.OnShowListener {
    public ConfirmButtonStyleListener(PageMyAdsFragment fragment) {
    }

    /**
     * Runs once the dialog is shown. The dialog must be a q.b.a.j that holds a confirm_button
     * view, or this throws.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        Button btnPrivacy = (Button) ((q.b.a.j) dialog).findViewById(R.id.confirm_button);
        btnPrivacy.setBackgroundResource(R.drawable.background_button);
    }
}
