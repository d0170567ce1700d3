package app.account;

import android.widget.Toast;

import app.update.UpdateActivity;
import app.binding.BindingAdapters;
import app.network.api.ApiCallback;
import c0.d;
import c0.g0;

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
    public void a(d<UserApiModel> call, g0<UserApiModel> response) {
        if (response.b()) {
            if (response.b != null) {
                if (response.b.isState()) {
                    UserModel userModel = new UserModel();
                    userModel.setUserID(response.b.getProfile().getUserID());
                    userModel.setPassword(model.getPassword());
                    userModel.setToken(response.b.getToken());
                    userModel.setUsername(model.getUsername());
                    userModel.setAddress(response.b.getProfile().getAddress());
                    userModel.setBrithDayDate(response.b.getProfile().getBrithDayDate());
                    userModel.setIBAN(response.b.getProfile().getIBAN());
                    userModel.setEmail(response.b.getProfile().getEmail());
                    userModel.setEmailIsVerify(response.b.getProfile().getEmailIsVerify());
                    userModel.setMobileIsVerify(response.b.getProfile().getMobileIsVerify());
                    userModel.setIRNational(response.b.getProfile().getIRNational());
                    userModel.setIRNationalIsVerify(response.b.getProfile().getIRNationalIsVerify());
                    userModel.setGender(response.b.getProfile().getGender());
                    userModel.setCertNo(response.b.getProfile().getCertNo());
                    userModel.setLocation(response.b.getProfile().getLocation());
                    userModel.setFirstName(response.b.getProfile().getFirstName());
                    userModel.setLastName(response.b.getProfile().getLastName());
                    userModel.setPhone(response.b.getProfile().getPhone());
                    userModel.setUserImage(response.b.getProfile().getUserImage());
                    userModel.setNikName(response.b.getProfile().getNikName());

                    EditProfile.onProfileSaved(profile, userModel, response.b.getCurrentPanel());
                } else {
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
