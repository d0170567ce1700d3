package app.myads.callbacks;

import android.content.DialogInterface;
import android.widget.Button;

import com.dratara.app.R;
import com.dratara.app.myAds.ManageAdActivity;
import q.b.a.j;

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

        // The shown dialog must be a j whose layout contains confirm_button, or the next line gets
        // a null button.
        Button btn1 = (Button) ((j) dialogInterface)
                .findViewById(R.id.confirm_button);

        btn1.setBackgroundResource(R.drawable.background_button);
    }

}
