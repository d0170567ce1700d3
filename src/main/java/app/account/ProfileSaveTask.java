/*
 * Wraps one profile save as a Runnable; run hands the stored UserModel to the screen's
 * submitProfile, with the screen passed as both target and first argument.
 */
package app.account;

import com.dratara.app.account.EditProfile;
import com.dratara.app.account.model.UserModel;

public class ProfileSaveTask implements Runnable {

	public final EditProfile profileScreen;
	public final UserModel userModel;

	public ProfileSaveTask(EditProfile profile, UserModel model) {
		profileScreen = profile;
		userModel = model;
	}

	@Override
	public void run() {
		profileScreen.submitProfile(profileScreen, userModel);
	}
}
