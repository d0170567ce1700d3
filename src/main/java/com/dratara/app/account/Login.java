/*
 * Runs the phone-and-password sign-in screen: the submit button and the keyboard's Go action both
 * validate the inputs, disable the submit and forgot-password controls, show the progress bar and
 * call doLogin, which sends normalized credentials through AccountRepository with a
 * LoginResponseCallback. requestCode sends a profile request carrying a token with a
 * LoginUserResponseCallback. onLoginSuccess stores the user and optional panel JSON in
 * UserPreferences, re-enables the controls and replaces this screen with PageMain. The static
 * helpers act on the Login passed in, reading its repository, preferences and views, so they need
 * an instance whose onCreate has run.
 */
package com.dratara.app.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.NestedScrollView;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.PageMain;
import com.dratara.app.utility.CheckNetworkActivity;

import app.account.AccountRepository;
import app.account.LoginResponseCallback;
import app.account.LoginUserResponseCallback;
import app.binding.BindingAdapters;
import app.common.TextUtils2;
import app.network.api.ApiConfig;
import app.update.UpdateActivity;
import app.user.UserPreferences;

import m.a.a.c;

import com.google.gson.Gson;

public class Login extends UpdateActivity {
    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points at this activity, so destroying
        // an older instance cannot wipe the reference held by a newer one created after it.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        // Gives the UpdateActivity hook the id of the coordinator view in the layout rather than a
        // layout resource id.
        return R.id.coordinator_login;
    }

    /**
     * Set to the newest instance in onCreate; cleared in onDestroy.
     */
    public static Login instance;
    /**
     * Views bound in onCreate; the static helpers read and toggle them through the Login they are
     * given.
     */
    public EditText phoneInput;
    public EditText passwordInput;
    public ProgressBar loadingBar;
    public Button submitButton;
    public TextView forgetPassView;
    public Button createAccountButton;
    public UserPreferences panelManager;
    public LinearLayout lawsLayout;
    /**
     * Supplies the api object used by doLogin and requestCode.
     */
    public AccountRepository repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_login);

        instance = this;
        repository = new AccountRepository();
        panelManager = new UserPreferences(this);
        NestedScrollView scrollView = findViewById(R.id.ns_login_scroll);
        loadingBar = findViewById(R.id.PB_login_loading);
        phoneInput = findViewById(R.id.ET_login_phone);
        passwordInput = findViewById(R.id.ET_login_pass);
        forgetPassView = findViewById(R.id.TV_login_forgetPass);
        submitButton = findViewById(R.id.BT_login_submit);
        lawsLayout = findViewById(R.id.ll_login_showLaws);
        createAccountButton = findViewById(R.id.BT_login_createAccount);

        // Scrolls the form over 250 ms when the phone field gains focus, with a target computed
        // from the create-account button's top edge; the password field does the same from its
        // bottom edge.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollView.smoothScrollTo(0, createAccountButton.getTop() * createAccountButton.getTop() * 26, 250);
                }
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollView.smoothScrollTo(0, createAccountButton.getBottom() * createAccountButton.getBottom() * 36, 250);

                }
            }
        });

        // This button and the create-account button both open CheckNumber with the same extra key
        // "forgetPass"; only its value, "forgetPass" or "createAccount", tells the two flows
        // apart.
        forgetPassView.setOnClickListener(v -> {
            Intent i = new Intent(Login.this, CheckNumber.class);
            i.putExtra("forgetPass", "forgetPass");
            startActivity(i);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        });

        createAccountButton.setOnClickListener(v -> {
            Intent i = new Intent(Login.this, CheckNumber.class);
            i.putExtra("forgetPass", "createAccount");
            startActivity(i);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        });

        // Keyboard Go on the password field runs the same checks as the submit button; returning
        // true consumes the action, and any other action returns false so default handling goes
        // on.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (phoneInput.getText().toString().trim().length() > 0) {
                        if (isValidPhone(Login.this, phoneInput.getText().toString().trim())) {
                            if (passwordInput.getText().toString().length() > 0) {

                                // Disabled before the request; doLogin's offline path and
                                // onLoginSuccess turn them back on.
                                loadingBar.setVisibility(ProgressBar.VISIBLE);
                                submitButton.setEnabled(false);
                                forgetPassView.setEnabled(false);

                                doLogin(Login.this, phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim());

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
            // Checks stop at the first failure: an empty trimmed phone or one rejected by
            // isValidPhone puts the error on the phone field, and only then is an empty password
            // reported on the password field.
            if (phoneInput.getText().toString().trim().length() > 0) {
                if (isValidPhone(Login.this, phoneInput.getText().toString().trim())) {
                    if (passwordInput.getText().toString().length() > 0) {

                        loadingBar.setVisibility(ProgressBar.VISIBLE);
                        submitButton.setEnabled(false);
                        forgetPassView.setEnabled(false);

                        doLogin(Login.this, phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim());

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
            // Opens the workflow page under the site base URL in whatever app handles ACTION_VIEW
            // for that link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.siteBaseUrl + "Home/Workflow")));
        });

    }

    /**
     * Accepts exactly 11 characters whose first two are "0" then "9", both as Latin digits or both
     * as Persian digits; the other nine characters are not checked. Example: "09123456789" passes,
     * "9123456789" fails on length, and a Latin "0" followed by a Persian nine fails because the
     * two digit sets are never mixed.
     */
    public static boolean isValidPhone(Login login, String phone) {
        boolean check = true;
        String one, two;
        if (phone.isEmpty()) {
            check = false;
        } else if (phone.length() != 11) {
            check = false;
        } else {
            one = Character.toString(phone.charAt(0));
            two = Character.toString(phone.charAt(1));

            // Latin digits
            if (!(one.compareTo("0") == 0 && two.compareTo("9") == 0)) {
                // Persian digits
                check = one.compareTo("\u06f0") == 0 && two.compareTo("\u06f9") == 0;
            }
        }
        return check;
    }

    /**
     * When offline, opens CheckNetworkActivity and undoes the busy state the caller set so the
     * user can retry; otherwise the call is enqueued and the outcome is left to
     * LoginResponseCallback, which gets the raw username and password while the request body
     * carries the normalized ones.
     */
    public static void doLogin(Login login, final String username, final String password) {
        if (!MyApp.networkChecker.isConnected(login)) {
            login.startActivity(new Intent(login, CheckNetworkActivity.class));
            login.loadingBar.setVisibility(ProgressBar.GONE);
            login.submitButton.setEnabled(true);
            login.forgetPassView.setEnabled(true);
            return;
        }

        final UserModel user = new UserModel();

        user.setPassword(TextUtils2.normalize(password));
        user.setUsername(TextUtils2.normalize(username));
        user.setState(null);

        login.repository.api.login(user).enqueue(new LoginResponseCallback(login, login, username, password));

    }

    /**
     * Same offline handling as doLogin; the request carries only the token and normalized
     * username, and the password goes to LoginUserResponseCallback, which takes it before the
     * username, the reverse of LoginResponseCallback's order.
     */
    public static void requestCode(final Login login, final String token, final String username, final String password) {

        if (!MyApp.networkChecker.isConnected(login)) {
            login.startActivity(new Intent(login, CheckNetworkActivity.class));
            login.loadingBar.setVisibility(ProgressBar.GONE);
            login.submitButton.setEnabled(true);
            login.forgetPassView.setEnabled(true);
            return;
        }

        final UserModel user = new UserModel();
        user.setUsername(TextUtils2.normalize(username));
        user.setState(null);

        login.repository.api.getMyProfile(token, user).enqueue(new LoginUserResponseCallback(login, login, password, username));


    }

    /**
     * Clears the stored user before saving the new JSON; panel JSON is written only when result is
     * non-null.
     */
    public static void onLoginSuccess(Login login, UserModel user, CurrentPanelModel result) {
        UserModel user1 = user;

        final String json = BindingAdapters.toJson(user1);
        login.panelManager.clearUser();
        login.panelManager.saveUser(json);

        if (result != null) {
            final String json1 = new Gson().toJson(result);
            login.panelManager.savePanelUser(json1);
        }


        // Only a non-null, non-empty username is passed to c.d.
        if (user.getUsername() != null && !user.getUsername().isEmpty() && !user.getUsername().equals("")) {
            c.d(user.getUsername());
        }

        login.loadingBar.setVisibility(ProgressBar.GONE);
        login.submitButton.setEnabled(true);
        login.forgetPassView.setEnabled(true);

        // finish removes the login screen from the back stack, so Back from PageMain does not
        // return here.
        login.startActivity(new Intent(login, PageMain.class));
        login.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        login.finish();
    }

}
