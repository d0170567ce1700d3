/*
 * Shows a login dialog that takes a phone number and password, checks them locally and sends an
 * asynchronous login request through AccountRepository, handing the reply to a LoginCallback that
 * gets a reference to this fragment. The submit button and the keyboard's Go action run the same
 * checks. While a request is in flight, the progress bar shows and the submit and forgot-password
 * controls are disabled. onLoginResponse writes the user and panel JSON into UserPreferences,
 * re-enables the controls, notifies the listener and dismisses. Two controls open CheckNumber in
 * different modes, and the laws row opens a web page.
 */
package com.dratara.app.account.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import app.update.UpdateActivity;
import app.account.AccountRepository;
import com.dratara.app.account.CheckNumber;
import app.account.dialog.callback.LoginCallback;
import app.account.dialog.callback.LoginProfileCallback;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserModel;
import app.binding.BindingAdapters;
import app.common.TextUtils2;
import app.network.api.ApiConfig;
import app.user.UserPreferences;
import com.dratara.app.utility.CheckNetworkActivity;

import com.google.gson.Gson;

public class DialogLogin extends DialogFragment {
    public interface LoginListener {
        void onLoginSucceeded();
    }

    public View rootView;
    /**
     * apiService and sessionStore are created in onCreate, so they are null until then; both
     * request methods and onLoginResponse depend on them.
     */
    public AccountRepository apiService;
    public UserPreferences sessionStore;
    public DialogLogin.LoginListener listener;
    public ProgressBar progressBar;
    /**
     * The view fields are assigned in onCreateView and point at the most recently inflated layout.
     */
    public EditText phoneInput;
    public EditText passwordInput;
    public TextView forgetPassView;
    public Button submitButton;
    public Button createAccountButton;
    public LinearLayout lawsLayout;

    public DialogLogin() {
    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any activity other than
     * UpdateActivity. While the fragment is detached it yields null, and the network checks and
     * Intents below would then receive that null.
     */
    public UpdateActivity getHostActivity() {
        return (UpdateActivity) getActivity();
    }

    // Accepts an 11-digit mobile number starting with "09" in Latin or Persian digits.
    public boolean isValidPhone(String phone) {
        // phone must not be null, since isEmpty is called on it directly. Only the first two
        // characters are tested, so the other nine may be anything: "09abcdefghi" passes.
        if (phone.isEmpty())
            return false;
        if (phone.length() != 11)
            return false;
        String first = Character.toString(phone.charAt(0));
        String sec = Character.toString(phone.charAt(1));
        // && binds tighter than ||, so the pair must be both Latin or both Persian: "09..." and
        // "۰۹..." pass, and "0۹..." fails. "0912345678" has length 10 and is rejected by the
        // length check before reaching this line.
        if (first.compareTo("0") == 0 && sec.compareTo("9") == 0
                || first.compareTo("۰") == 0 && sec.compareTo("۹") == 0)
            return true;
        return false;
    }

    public static DialogLogin newInstance(DialogLogin.LoginListener l) {
        // The arguments Bundle is empty; setting it means getArguments returns this bundle rather
        // than null.
        Bundle args = new Bundle();
        DialogLogin fragment = new DialogLogin();
        fragment.setArguments(args);
        // The listener lives only in this field and not in the arguments Bundle, so it is null
        // after recreation; onLoginResponse skips it then.
        fragment.listener = l;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each fragment instance gets its own repository and preferences store, and both must
        // exist before any request method or onLoginResponse runs.
        apiService = new AccountRepository();
        sessionStore = new UserPreferences(getHostActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is ignored and the layout is inflated with no parent, so the root's layout
        // parameters are not resolved against a parent.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login, null, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_dialog_transparent);
        // requestFeature has to run before the dialog window gets its content, which
        // DialogFragment sets only after onCreateView returns. getDialog() is non-null only when
        // the fragment is shown as a dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        progressBar = rootView.findViewById(R.id.PB_dialogLogin_loading);
        phoneInput = rootView.findViewById(R.id.ET_dialogLogin_phone);
        passwordInput = rootView.findViewById(R.id.ET_dialogLogin_pass);
        forgetPassView = rootView.findViewById(R.id.TV_dialogLogin_forgetPass);
        submitButton = rootView.findViewById(R.id.BT_dialogLogin_submit);
        lawsLayout = rootView.findViewById(R.id.ll_dialogLogin_showLaws);
        createAccountButton = rootView.findViewById(R.id.BT_dialogLogin_createAccount);

        forgetPassView.setOnClickListener(v -> {
            // Both this control and the create-account button start CheckNumber, and the
            // "forgetPass" extra selects the mode, here "forgetPass". The dialog stays open behind
            // the new activity.
            Intent intent = new Intent(getHostActivity(), CheckNumber.class);
            intent.putExtra("forgetPass","forgetPass");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        createAccountButton.setOnClickListener(v -> {
            Intent intent = new Intent(getHostActivity(), CheckNumber.class);
            // Same extra key as above, with the value "createAccount".
            intent.putExtra("forgetPass","createAccount");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only IME_ACTION_GO is consumed; for any other action, returning false lets the
                // default keyboard handling run.
                switch (i) {
                    case EditorInfo.IME_ACTION_GO:
                        // These are the same checks, in the same order and with the same error
                        // messages, as the submit button below, so both paths must be kept in
                        // step. Empty and malformed numbers get the same phone error, and the
                        // password is checked only after the phone passes.
                        if (phoneInput.getText().toString().trim().length() > 0) {
                            if (isValidPhone(phoneInput.getText().toString().trim())) {
                                if (passwordInput.getText().toString().length() > 0) {
                                    // Create-account stays enabled while the request runs; only
                                    // submit and forgot-password are locked.
                                    progressBar.setVisibility(View.VISIBLE);
                                    submitButton.setEnabled(false);
                                    forgetPassView.setEnabled(false);
                                    loginWithPassword(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                                } else {
                                    passwordInput.setError(getResources().getString(R.string.error_et_pass));
                                }
                            } else {
                                phoneInput.setError(getResources().getString(R.string.error_et_Number));
                            }
                        } else {
                            phoneInput.setError(getResources().getString(R.string.error_et_Number));
                        }
                        return true;
                }
                return false;
            }
        });

        submitButton.setOnClickListener(v -> {
            if (phoneInput.getText().toString().trim().length() > 0) {
                if (isValidPhone(phoneInput.getText().toString().trim())) {
                    if (passwordInput.getText().toString().length() > 0) {
                        progressBar.setVisibility(View.VISIBLE);
                        submitButton.setEnabled(false);
                        forgetPassView.setEnabled(false);
                        loginWithPassword(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                    } else {
                        passwordInput.setError(getResources().getString(R.string.error_et_pass));
                    }
                } else {
                    phoneInput.setError(getResources().getString(R.string.error_et_Number));
                }
            } else {
                phoneInput.setError(getResources().getString(R.string.error_et_Number));
            }
        });

        lawsLayout.setOnClickListener(v -> {
            // "Home/Workflow" is appended to siteBaseUrl as-is, with no separator added, so
            // siteBaseUrl has to end with one for the path to be right.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.siteBaseUrl+"Home/Workflow"));
            startActivity(browserIntent);
        });
        return rootView;
    }

    public void loginWithPassword(String username, String password) {
        // While offline, the network screen opens, the UI is restored and no request is sent.
        if (!MyApp.networkChecker.isConnected(getHostActivity())) {
            startActivity(new Intent(getHostActivity(), CheckNetworkActivity.class));
            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            forgetPassView.setEnabled(true);
            return;
        }
        // Username and password both go through TextUtils2.encode before being put in the model,
        // while LoginCallback receives the raw values. State is set to null explicitly.
        UserModel userModel = new UserModel();
        userModel.setPassword(TextUtils2.encode(password));
        userModel.setUsername(TextUtils2.encode(username));
        userModel.setState(null);
        // enqueue returns at once. The controls stay disabled until something re-enables them; in
        // this class that is onLoginResponse or the offline branch above.
        apiService
                .api
                .login(userModel)
                .enqueue(new LoginCallback(this,getHostActivity(), password, username));
    }

    /**
     * Despite its name, this sends getMyProfile with the given uuid and the encoded username and
     * no password. State goes only to LoginProfileCallback and not into the request body, whose
     * state is null. The offline handling matches loginWithPassword.
     */
    public void requestPasswordReset(String uuid, String username,String State) {
        if (!MyApp.networkChecker.isConnected(getHostActivity())) {
            startActivity(new Intent(getHostActivity(), CheckNetworkActivity.class));
            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            forgetPassView.setEnabled(true);
            return;
        }
        UserModel userModel = new UserModel();
        userModel.setUsername(TextUtils2.encode(username));
        userModel.setState(null);
        apiService
                .api
                .getMyProfile(uuid, userModel)
                .enqueue(new LoginProfileCallback(this,getHostActivity(), State,username));
    }

    /**
     * userModel must be non-null. clearUser runs before saveUser, so the stored user is replaced,
     * not merged. The user is serialized with BindingAdapters.toJson and the panel with a new Gson
     * instance.
     */
    public void onLoginResponse(UserModel userModel, CurrentPanelModel currentPanelModel) {
        String json = BindingAdapters.toJson(userModel);
        sessionStore.clearUser();
        sessionStore.saveUser(json);
        // With a null panel, savePanelUser is not called, so the store keeps whatever panel data
        // remained after clearUser.
        if (currentPanelModel != null){
            Gson jsonParser = new Gson();
            String panelJson = jsonParser.toJson(currentPanelModel);
            sessionStore.savePanelUser(panelJson);
        }
        // The call below runs only for a non-null, non-empty username.
        if (userModel.getUsername() != null && !userModel.getUsername().isEmpty() && !userModel.getUsername().equals("")) {
            m.a.a.c.d(userModel.getUsername());
        }
        // The controls are restored here because loginWithPassword left them disabled.
        progressBar.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        forgetPassView.setEnabled(true);
        // listener is also null when the public no-arg constructor is used without newInstance.
        if (listener != null)
            listener.onLoginSucceeded();
        // dismiss runs last, after the session is written and the listener has run.
        dismiss();
    }
}
