package app.account;

import android.graphics.Color;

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
				profileScreen.loadingDialog = new q.b.a.j(profileScreen, 5);
				profileScreen.loadingDialog.G.e = Color.parseColor("#A5DC86");
				profileScreen.loadingDialog.G.a();
				profileScreen.loadingDialog.h(profileScreen.getString(R.string.msg_sending_data));
				profileScreen.loadingDialog.setCancelable(true);
				profileScreen.loadingDialog.show();
			}
		});
	}
}
