/*
 * Uploads an edited profile off the main thread and handles the server's answer. run checks
 * connectivity, builds an optional JPEG part from the model's address image, serializes the whole
 * UserModel into a JSON part and enqueues updateProfile with the session token. On a confirmed
 * save, it requests the profile again with the stored username and password through
 * UserProfileResponseCallback. On a rejection, it dismisses loadingDialog and shows the message
 * 100 ms later, so loadingDialog must already exist.
 */
package app.account;

import android.content.Intent;
import android.os.Handler;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.account.EditProfile;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.utility.CheckNetworkActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.common.TextUtils2;
import app.network.api.ApiCallback;

import com.google.gson.Gson;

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
		// When offline, it opens the network check screen and stops before any request is built.
		if (!MyApp.networkChecker.isConnected(profileScreen)) {
			Intent intent = new Intent(profileScreen, CheckNetworkActivity.class);
			profileScreen.startActivity(intent);
			profileScreen.loadingDialog.dismiss();
			return;
		}
		MultipartBody.Part profilePic = null;
		File basicImage;
		// With a picked image, the file is sent as part "file" and userImage is nulled in the
		// JSON. Without one, the stored user's image value is copied in so the JSON still carries
		// it.
		if ((basicImage = userModel.getAddressImage()) != null) {
			
			RequestBody reqImageFile = RequestBody.create(MediaType.parse("image/jpeg"), basicImage);
			profilePic = MultipartBody.Part.createFormData("file", TextUtils2.formatFileName(basicImage.getName()), reqImageFile);
			userModel.setUserImage(null);
		} else {
			if (profileScreen.sessionStore.getUser() != null) {
				UserModel user = profileScreen.sessionStore.getUser();
				if (user != null) {
					userModel.setUserImage(user.getUserImage());
				}
			}
		}
		
		// Serialized after the image branch, so the JSON reflects the userImage change just made.
		String userModel = new Gson().toJson(this.userModel);
		final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json"), userModel);
		
		// profilePic stays null when no image was picked.
		Call<UserModel> callUserResponse = profileScreen.apiService.api.updateProfile(profileScreen.sessionStore.getToken(), profilePic, requestFile);
		
		
		callUserResponse.enqueue(new ApiCallback<UserModel>(profileScreen) {
			@Override
			public void onResponse(Call<UserModel> call, Response<UserModel> response) {
				String errorBody;
				if (response.isSuccessful()) {
					if (response.body() != null) {
						if (response.code() == 200) {
							if (response.body().isState()) {
								if (profileScreen.hasStoragePermissions()) {
									r.j.a.b.d.q.d.b();
								}
								// reload the profile with the stored credentials
								if (!MyApp.networkChecker.isConnected(profileScreen)) {
									profileScreen.startActivity(new Intent(profileScreen, CheckNetworkActivity.class));
									profileScreen.loadingDialog.dismiss();
									return;
								}
								// The new model carries no other fields; if no user is stored, the
								// username and password both stay null.
								UserModel user = new UserModel();
								if (profileScreen.sessionStore.getUser() != null) {
									UserModel savedUser = profileScreen.sessionStore.getUser();
									if (savedUser != null) {
										user.setUsername(savedUser.getUsername());
										user.setPassword(savedUser.getPassword());
									}
								}
								// loadingDialog is not dismissed on this path before the second
								// request is enqueued.
								profileScreen.apiService.sendUserRequest(profileScreen.sessionStore.getToken(), user).enqueue(new UserProfileResponseCallback(profileScreen, profileScreen, user));
							} else {
								profileScreen.loadingDialog.dismiss();
								// new Handler() binds to the thread running this callback.
								// Retrofit on Android delivers callbacks on the main thread, so
								// the save dialog appears on the UI thread 100 ms after the
								// dismiss.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
										profileScreen.showSaveDialog(profileScreen, response.body().getMessage(), false);
									}
								}, 100);
							}
						} else {
							profileScreen.loadingDialog.dismiss();
							errorBody = "";
							try {
								if (response.errorBody() != null) {
									errorBody = new Gson().fromJson(response.errorBody().string(), UserModel.class).getMessage();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Copied into a final local because the anonymous Runnable can capture
							// only effectively final variables, and errorBody is reassigned above.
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
							if (response.errorBody() != null) {
								errorBody = new Gson().fromJson(response.errorBody().string(), UserModel.class).getMessage();
							}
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
						// The error body is read as UserModel JSON for its message. An empty body
						// makes Gson return null, and the resulting NullPointerException is caught
						// as a RuntimeException, leaving the message empty.
						errorBody = new Gson().fromJson(response.errorBody().string(), UserModel.class).getMessage();
					} catch (IOException | RuntimeException e) {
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
