/*
 * Defers a profile save: run calls submitProfile on the held EditProfile with the held UserModel,
 * passing the screen itself as the first argument.
 */
package app.account;

import com.dratara.app.account.EditProfile;
import com.dratara.app.account.model.UserModel;

public class ProfileSaveRunnable implements Runnable {
	public final EditProfile profileScreen;
	public final UserModel userModel;
	
	public ProfileSaveRunnable(EditProfile profile, UserModel model) {
		profileScreen = profile;
		userModel = model;
	}
	
	@Override
	public void run() {
		profileScreen.submitProfile(profileScreen, userModel);
	}
}
