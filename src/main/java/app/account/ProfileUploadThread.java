package app.account;

import android.content.Intent;
import android.os.Handler;

import c0.d;
import c0.g0;

import com.dratara.app.MyApp;
import com.dratara.app.account.EditProfile;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.utility.CheckNetworkActivity;

import java.io.File;
import java.io.IOException;

import z.d0;
import z.v_2;
import z.w_2;

import app.common.TextUtils2;
import app.network.api.ApiCallback;

import r.j.d.k_2;

public class ProfileUploadThread extends Thread {
	public final UserModel userModel;
	public final EditProfile profileScreen;
	
	public ProfileUploadThread(EditProfile profile, UserModel model) {
		super();
		profileScreen = profile;
		userModel = model;
	}
	
	@Override
	public void run() {
		if (!MyApp.networkChecker.isConnected(profileScreen)) {
			Intent intent = new Intent(profileScreen, CheckNetworkActivity.class);
			profileScreen.startActivity(intent);
		}
		w_2.b profilePic = null;
		File basicImage;
		if ((basicImage = userModel.getAddressImage()) != null) {
			
			d0 reqImageFile = d0.c(v_2.b("image/jpeg"), basicImage);
			profilePic = w_2.b.b("file", TextUtils2.formatFileName(basicImage.getName()), reqImageFile);
			userModel.setUserImage(null);
		} else {
			if (profileScreen.userStore.getUser() != null) {
				UserModel user = profileScreen.userStore.getUser();
				if (user != null) {
					userModel.setUserImage(user.getUserImage());
				}
			}
		}
		
		String userModel = new k_2().l(this.userModel);
		final d0 requestFile = d0.d(v_2.b("application/json"), userModel);
		
		d<UserModel> callUserResponse = profileScreen.locationService.api.updateProfile(profileScreen.userStore.getToken(), profilePic, requestFile);
		
		
		callUserResponse.u(new ApiCallback<UserModel>(profileScreen) {
			@Override
			public void a(d<UserModel> call, g0<UserModel> response) {
				String errorBody;
				if (response.b()) {
					if (response.b != null) {
						if (response.a.g == 200) {
							if (response.b.isState()) {
								if (profileScreen.hasStoragePermissions()) {
									r.j.a.b.d.q.d.b();
								}
								// reload the profile with the stored credentials
								if (!MyApp.networkChecker.isConnected(profileScreen)) {
									profileScreen.startActivity(new Intent(profileScreen, CheckNetworkActivity.class));
								}
								UserModel user = new UserModel();
								if (profileScreen.userStore.getUser() != null) {
									UserModel savedUser = profileScreen.userStore.getUser();
									if (savedUser != null) {
										user.setUsername(savedUser.getUsername());
										user.setPassword(savedUser.getPassword());
									}
								}
								profileScreen.locationService.sendUserRequest(profileScreen.userStore.getToken(), user).u(new ProfileReloadCallback(profileScreen, profileScreen, user));
							} else {
								profileScreen.loadingDialog.dismiss();
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
										profileScreen.showSaveDialog(profileScreen, response.b.getMessage(), false);
									}
								}, 100);
							}
						} else {
							profileScreen.loadingDialog.dismiss();
							errorBody = "";
							try {
								errorBody = new k_2().e(response.c.O(), UserModel.class).getMessage();
							} catch (IOException e) {
								e.printStackTrace();
							}
							String finalErrorBody = errorBody;
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									profileScreen.showSaveDialog(profileScreen, finalErrorBody, false);
								}
							}, 100);
						}
					} else {
						profileScreen.loadingDialog.dismiss();
						errorBody = "";
						try {
							errorBody = new k_2().e(response.c.O(), UserModel.class).getMessage();
						} catch (IOException e) {
							e.printStackTrace();
						}
						String finalErrorBody = errorBody;
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								profileScreen.showSaveDialog(profileScreen, finalErrorBody, false);
							}
						}, 100);
					}
				} else {
					profileScreen.loadingDialog.dismiss();
					errorBody = "";
					try {
						errorBody = new k_2().e(response.c.O(), UserModel.class).getMessage();
					} catch (IOException e) {
						e.printStackTrace();
					}
					String finalErrorBody = errorBody;
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							profileScreen.showSaveDialog(profileScreen, finalErrorBody, false);
						}
					}, 100);
				}
			}
		});
	}
}
