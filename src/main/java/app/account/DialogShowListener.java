/*
 * Restyles a SweetAlertDialog when it is shown by giving its confirm button a custom background.
 */
package app.account;

import android.content.DialogInterface;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dratara.app.R;
import com.dratara.app.account.EditProfile;

public class DialogShowListener implements DialogInterface.OnShowListener {
	public DialogShowListener(EditProfile profile) {
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		// The dialog must be a SweetAlertDialog; any other type throws ClassCastException.
		Button button = ((SweetAlertDialog) dialog).findViewById(R.id.confirm_button);
		button.setBackgroundResource(R.drawable.background_button);
	}
}
