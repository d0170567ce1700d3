/*
 * Shows the profile-sending progress dialog. The thread only posts work to the UI thread, where a
 * cancelable SweetAlertDialog with a tinted progress bar and the sending-data title is created,
 * stored in profileScreen.loadingDialog and shown. ProfileUploadThread dismisses that same field,
 * so this must have run first.
 */
package app.account;

import android.graphics.Color;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dratara.app.R;
import com.dratara.app.account.EditProfile;

public class ProgressDialogThread extends Thread {
	public final EditProfile profileScreen;
	
	public ProgressDialogThread(EditProfile profile) {
		super();
		profileScreen = profile;
	}
	
	@Override
	public void run() {
		profileScreen.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				profileScreen.loadingDialog = new SweetAlertDialog(profileScreen, 5);
				profileScreen.loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				profileScreen.loadingDialog.setTitleText(profileScreen.getString(R.string.msg_sending_data));
				profileScreen.loadingDialog.setCancelable(true);
				profileScreen.loadingDialog.show();
			}
		});
	}
}
