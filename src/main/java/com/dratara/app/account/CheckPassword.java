/*
 * Lets the user enter a password twice and, when both entries match, sends it through
 * changePassword with the bearer token from the intent; CheckPasswordCallback handles the reply.
 * The intent extras "forgetPass", "numberPhone" and "token" decide which forget-password widget is
 * visible and what the requests carry. The forget-password link closes the earlier sign-in screens
 * through their static instances and restarts the flow at CheckNumber in forget mode.
 * requestPasswordReset sends the phone number with the same token and hands the reply to
 * PasswordLoginCallback. When offline, both request methods open the network screen and re-enable
 * the controls.
 */
package com.dratara.app.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.utility.CheckNetworkActivity;

import app.update.UpdateActivity;
import app.account.AccountRepository;
import app.account.CheckPasswordCallback;
import app.account.PasswordLoginCallback;
import app.user.UserPreferences;
import app.common.TextUtils2;

public class CheckPassword extends UpdateActivity {

    //Shared
    public UserPreferences authService;
    public AccountRepository api;

    public String forgetPassFlag = "";
    /**
     * Built as "Bearer " plus the "token" extra; string concatenation turns a missing token into
     * "Bearer null".
     */
    public String bearerToken = "";
    /**
     * Read from the "numberPhone" extra, a different key from the "phoneNumber" key that GetCode
     * receives.
     */
    public String phoneNumber = "";

    // Widgets
    public TextView forgetPassLabel, forgetPassView;
    public EditText passwordField, rePasswordField;
    public Button submitButton;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setContentView(R.layout.activity_check_password);

        authService = new UserPreferences(CheckPassword.this);
        api = new AccountRepository();

        // Init Widget
        forgetPassLabel = findViewById(R.id.lb_forgetPass);
        passwordField = findViewById(R.id.ET_checkPass_pass);
        rePasswordField = findViewById(R.id.ET_checkPass_rePass);
        forgetPassView = findViewById(R.id.TV_checkPass_forgetPass);
        submitButton = findViewById(R.id.BT_checkPass_submit);
        progressBar = findViewById(R.id.PB_checkPass_loading);

        // Intent to check forget pass or not
        Intent myIntent = getIntent();
        if (myIntent != null) {
            forgetPassFlag = myIntent.getExtras().getString("forgetPass");
            phoneNumber = myIntent.getExtras().getString("numberPhone");
            bearerToken = "Bearer " + myIntent.getExtras().getString("token");

            // In forget-password mode the label is shown and the link hidden; in any other mode
            // the link is shown and the label hidden.
            if (forgetPassFlag.equals("forgetPass")) {
                forgetPassLabel.setVisibility(View.VISIBLE);
                forgetPassView.setVisibility(View.GONE);
            } else {
                forgetPassLabel.setVisibility(View.GONE);
                forgetPassView.setVisibility(View.VISIBLE);
            }
        }

        // ForgetPass
        if (myIntent == null) {
            forgetPassView.setVisibility(View.GONE);
        }
        // Finishes each earlier screen whose static instance is still set (null means that screen
        // is already destroyed). It then opens CheckNumber with "forgetPass" and finishes itself,
        // so the flow restarts from the number screen.
        forgetPassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GetCode.instance != null) {
                    GetCode.instance.finish();
                }
                if (CheckNumber.instance != null) {
                    CheckNumber.instance.finish();
                }
                if (Login.instance != null) {
                    Login.instance.finish();
                }

                Intent checkPhone = new Intent(CheckPassword.this, CheckNumber.class);
                checkPhone.putExtra("forgetPass", "forgetPass");
                startActivity(checkPhone);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        // click listener
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {

                    // The emptiness and match checks use the untrimmed text, but the trimmed value
                    // is sent. "abc " typed twice matches and sends "abc"; "abc" against "abc "
                    // fails; three spaces typed twice pass and send an empty string.
                    if (passwordField.getText().toString().length() > 0) {

                        if (passwordField.getText().toString().equals(rePasswordField.getText().toString())) {

                            // Progress bar
                            progressBar.setVisibility(View.VISIBLE);
                            submitButton.setEnabled(false);
                            // The forget link is disabled as well, so the flow cannot be restarted
                            // while this request is pending.
                            forgetPassView.setEnabled(false);

                            // Sent in every mode, an empty one too
                            if (forgetPassFlag != null) {
                                changePassword(passwordField.getText().toString().trim());
                            }

                        } else {
                            rePasswordField.setError(getResources().getString(R.string.msg_rePass));
                        }

                    } else {
                        passwordField.setError(getResources().getString(R.string.error_et_pass));
                    }
                    return true;
                }
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordField.getText().toString().length() > 0) {

                    // Same checks as the Go key handler above, so any change to the rules has to
                    // be made in both listeners.
                    if (passwordField.getText().toString().equals(rePasswordField.getText().toString())) {

                        // Progress bar
                        progressBar.setVisibility(View.VISIBLE);
                        submitButton.setEnabled(false);
                        forgetPassView.setEnabled(false);

                        // Sent in every mode, an empty one too
                        if (forgetPassFlag != null) {
                            changePassword(passwordField.getText().toString().trim());
                        }

                    } else {
                        rePasswordField.setError(getResources().getString(R.string.msg_rePass));
                    }

                } else {
                    passwordField.setError(getResources().getString(R.string.error_et_pass));
                }
            }
        });

    }

    /**
     * Sends the normalized phone number as the username through AccountRepository.sendUserRequest
     * with the bearer token. It gives PasswordLoginCallback this activity twice and the password.
     */
    public void requestPasswordReset(String password) {

        // Offline, this behaves like changePassword: it opens the network screen, hides the
        // progress bar and re-enables both controls.
        if (!MyApp.networkChecker.isNetworkAvailable(this)) {
            startActivity(new Intent(this, CheckNetworkActivity.class));
            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            forgetPassView.setEnabled(true);
            return;
        }

        UserModel requestModel = new UserModel();
        requestModel.setUsername(TextUtils2.normalize(phoneNumber));
        requestModel.setState((Boolean) null);

        api.sendUserRequest(bearerToken, requestModel)
                .enqueue(new PasswordLoginCallback(this, this, password));
    }

    public void changePassword(String password) {

        // Offline, this only opens the offline screen and restores the controls.
        if (!MyApp.networkChecker.isNetworkAvailable(this)) {
            startActivity(new Intent(this, CheckNetworkActivity.class));
            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            forgetPassView.setEnabled(true);
            return;
        }

        // The body holds only the normalized password with State set to null; no username is set,
        // and the token goes as a separate argument.
        UserModel requestModel = new UserModel();
        requestModel.setPassword(TextUtils2.normalize(password));
        requestModel.setState((Boolean) null);

        // CheckPasswordCallback receives the trimmed password as it was before normalization.
        api.service.changePassword(bearerToken, requestModel)
                .enqueue(new CheckPasswordCallback(this, this, password));

    }

    @Override
    public int getLayoutResId() {
        return R.id.coordinator_checkPass;
    }

}
