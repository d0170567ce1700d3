/*
 * Handles the server reply after the EditProfile screen sends profile data. On a reply whose state
 * is true, it builds a fresh UserModel from the returned profile and token, keeping the username
 * and password from the model passed to the constructor. It then hands that model, with the
 * returned current panel, to EditProfile.onProfileSaved. Every other outcome dismisses the loading
 * dialog and shows the generic error through BindingAdapters.showProfileToast.
 */
package app.account;

import android.widget.Toast;

import app.update.UpdateActivity;
import app.binding.BindingAdapters;
import app.network.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.EditProfile;
import com.dratara.app.account.model.UserApiModel;
import com.dratara.app.account.model.UserModel;

public class UserProfileResponseCallback extends ApiCallback<UserApiModel> {
    public final EditProfile profile;
    public final UserModel model;

    public UserProfileResponseCallback(EditProfile profile, UpdateActivity activity, UserModel model) {
        super(activity);
        this.profile = profile;
        this.model = model;
    }

    @Override
    public void onResponse(Call<UserApiModel> call, Response<UserApiModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().isState()) {
                    UserModel userModel = new UserModel();
                    // getProfile is read for each field, so a true state is expected to include a
                    // profile.
                    userModel.setUserID(response.body().getProfile().getUserID());
                    // Username and password come from the model given at construction, while the
                    // token and every profile field come from this reply. No other field of the
                    // old model is carried over.
                    userModel.setPassword(model.getPassword());
                    userModel.setToken(response.body().getToken());
                    userModel.setUsername(model.getUsername());
                    userModel.setAddress(response.body().getProfile().getAddress());
                    userModel.setBrithDayDate(response.body().getProfile().getBrithDayDate());
                    userModel.setIBAN(response.body().getProfile().getIBAN());
                    userModel.setEmail(response.body().getProfile().getEmail());
                    userModel.setEmailIsVerify(response.body().getProfile().getEmailIsVerify());
                    userModel.setMobileIsVerify(response.body().getProfile().getMobileIsVerify());
                    userModel.setIRNational(response.body().getProfile().getIRNational());
                    userModel.setIRNationalIsVerify(response.body().getProfile().getIRNationalIsVerify());
                    userModel.setGender(response.body().getProfile().getGender());
                    userModel.setCertNo(response.body().getProfile().getCertNo());
                    userModel.setLocation(response.body().getProfile().getLocation());
                    userModel.setFirstName(response.body().getProfile().getFirstName());
                    userModel.setLastName(response.body().getProfile().getLastName());
                    userModel.setPhone(response.body().getProfile().getPhone());
                    userModel.setUserImage(response.body().getProfile().getUserImage());
                    userModel.setNikName(response.body().getProfile().getNikName());

                    // onProfileSaved takes over from here, and this path does not dismiss the
                    // loading dialog.
                    EditProfile.onProfileSaved(profile, userModel, response.body().getCurrentPanel());
                } else {
                    // On each failure path the dialog is dismissed before the toast, and all three
                    // paths show the same error_response text whatever the server's message was.
                    profile.loadingDialog.dismiss();
                    BindingAdapters.showProfileToast(profile, R.string.error_response, profile, Toast.LENGTH_SHORT);
                }
            } else {
                profile.loadingDialog.dismiss();
                BindingAdapters.showProfileToast(profile, R.string.error_response, profile, Toast.LENGTH_SHORT);
            }
        } else {
            profile.loadingDialog.dismiss();
            BindingAdapters.showProfileToast(profile, R.string.error_response, profile, Toast.LENGTH_SHORT);
        }
    }
}
