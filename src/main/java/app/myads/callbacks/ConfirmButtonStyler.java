package app.myads.callbacks;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.myAds.ManageAdActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * OnShowListener to set background resource for the confirm button
 */
public class ConfirmButtonStyler implements DialogInterface.OnShowListener {

    /**
     * The activity argument is not stored or used.
     */
    public ConfirmButtonStyler(ManageAdActivity activity) {

    }
    @Override
    public void onShow(DialogInterface dialogInterface) {

        // The shown dialog must be a SweetAlertDialog whose layout contains confirm_button, or the next line gets
        // a null button.
        Button btn1 = (Button) ((SweetAlertDialog) dialogInterface)
                .findViewById(R.id.confirm_button);

        btn1.setBackgroundResource(R.drawable.background_button);
    }

}
