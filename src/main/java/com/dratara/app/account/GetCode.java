/*
 * Sends a verification code to the phone number passed in, then checks the code the user types.
 * When a number was passed, entry and retry both first check READ_PHONE_STATE and RECEIVE_SMS, but
 * the code request is sent whether or not these are granted. A successful send starts a
 * GetCodeCountDownTimer. verifyCode posts the number and code and leaves the reply to
 * GetCodeResponseCallback. The AuthenticationReceiver component is enabled only between onResume
 * and onPause, and a static instance lets CheckPassword finish this screen.
 */
package com.dratara.app.account;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.utility.AuthenticationReceiver;
import com.dratara.app.utility.CheckNetworkActivity;

import java.util.ArrayList;
import java.util.List;

import app.update.UpdateActivity;
import app.account.AccountRepository;
import app.account.GetCodeCountDownTimer;
import app.account.GetCodeResponseCallback;
import app.network.api.ApiCallback;
import app.user.UserPreferences;
import app.common.TextUtils2;

public class GetCode extends UpdateActivity {

    /**
     * requestPermissions asks for each entry not yet granted, and onRequestPermissionsResult
     * matches on these same two names.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECEIVE_SMS
    };

    /**
     * Set in onCreate so CheckPassword can finish this screen. It is cleared in onDestroy.
     */
    public static GetCode instance;
    public String forgetPassFlag = "";
    /**
     * Taken from the "phoneNumber" extra that CheckNumber.openGetCode sets; while it is null, no
     * code is requested and the retry link does nothing.
     */
    public String phoneNumber;

    //Shared
    public AccountRepository api;
    public UserPreferences authService;

    // Widgets
    public EditText codeField;
    public TextView timerView, retryView, editPhoneView;
    public Button submitButton;
    public ProgressBar progressBar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setContentView(R.layout.activity_get_code);

        authService = new UserPreferences(this);
        api = new AccountRepository();

        // Intent to check forget pass or not
        Intent myIntent = getIntent();
        if (myIntent != null) {
            phoneNumber = myIntent.getExtras().getString("phoneNumber");
            forgetPassFlag = myIntent.getExtras().getString("forgetPass");
        }

        // Init Widgets
        codeField = findViewById(R.id.et_getCode_code);
        timerView = findViewById(R.id.TV_getCode_timer);
        retryView = findViewById(R.id.TV_getCode_retryGetCode);
        editPhoneView = findViewById(R.id.TV_getCode_editPhoneNumber);
        submitButton = findViewById(R.id.BT_getCode_submit);
        progressBar = findViewById(R.id.PB_getCode_loading);

        // Retry starts disabled, and no code in this class enables it again.
        retryView.setText(getResources().getString(R.string.label_bt_notGetCode));
        retryView.setEnabled(false);

        // init static instance
        instance = this;

        if (phoneNumber != null) {
            progressBar.setVisibility(View.VISIBLE);
            // Submit and edit-phone stay disabled until the send reply or the offline branch of
            // sendCodeRequest re-enables them.
            submitButton.setEnabled(false);
            editPhoneView.setEnabled(false);
            requestPermissions();
        }

        // Retry click
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneNumber != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(false);
                    editPhoneView.setEnabled(false);
                    requestPermissions();
                }
            }
        });

        editPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen below this one in the task, so the number can be
                // typed again.
                finish();
            }
        });

        // submit code
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });

        codeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    verifyCode();
                    return true;
                }
                return false;
            }
        });
    }

    public void requestPermissions() {
        //Request permission for Android Marshmallow or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects only the permissions not yet granted; an empty list means all of them are
            // granted.
            List<String> permissionsNeeded = new ArrayList<>();
            for (String p : REQUIRED_PERMISSIONS) {
                int result = ContextCompat.checkSelfPermission(GetCode.this, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(p);
                }
            }

            if (!permissionsNeeded.isEmpty()) {
                // The system answers later in onRequestPermissionsResult, with request code 2001
                // and only the listed permissions.
                ActivityCompat.requestPermissions(GetCode.this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 2001);

            } else {
                // A new int array is zero-filled and PERMISSION_GRANTED is 0, so this direct call
                // sees every permission as granted and sends the code once.
                onRequestPermissionsResult(2001, REQUIRED_PERMISSIONS, new int[REQUIRED_PERMISSIONS.length]);
            }

        } else {
            // Below Marshmallow, permissions are granted at install time, so the code is sent
            // directly.
            sendCodeRequest(phoneNumber);

        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Walks the permissions from last to first. At the first denied one, either case shows the
        // progress bar, sends the code and returns, so a call with code 2001 sends one request.
        // For example, with only RECEIVE_SMS listed and denied, the send happens in that case. If
        // everything is granted, or the arrays are empty, the loop ends and the send below runs.
        if (requestCode == 2001) {
            for (int i = permissions.length - 1; i >= 0; --i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    switch (permissions[i]) {
                        case Manifest.permission.READ_PHONE_STATE: {

                            progressBar.setVisibility(View.VISIBLE);
                            sendCodeRequest(phoneNumber);

                            break;
                        }
                        case Manifest.permission.RECEIVE_SMS: {

                            progressBar.setVisibility(View.VISIBLE);
                            sendCodeRequest(phoneNumber);

                            break;
                        }
                    }
                    return;
                }
            }

            progressBar.setVisibility(View.VISIBLE);
            sendCodeRequest(phoneNumber);
        }
    }

    public final void sendCodeRequest(String phoneNumber) {
        // Offline, this only opens the offline screen and restores the controls.
        if (!MyApp.networkChecker.isNetworkAvailable(this)) {
            startActivity(new Intent(this, CheckNetworkActivity.class));
            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            editPhoneView.setEnabled(true);
            return;
        }

        // The username is the normalized number with State set to null, the same shape of request
        // that CheckNumber sends.
        UserModel requestModel = new UserModel();
        requestModel.setUsername(TextUtils2.normalize(phoneNumber));
        requestModel.setState((Boolean) null);

        // Send code to user
        api.service.sendCode(requestModel)
                .enqueue(new ApiCallback<UserModel>(this) {
                    @Override
                    public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                        // The controls are restored first, in every response branch, before the
                        // body is inspected.
                        progressBar.setVisibility(View.GONE);
                        submitButton.setEnabled(true);
                        editPhoneView.setEnabled(true);
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // On State true, a timer starts and a toast confirms the send. On
                                // State false, the server's message is shown. A null body or a
                                // non-2xx status shows error_response.
                                if (response.body().isState()) {

                                    // A new timer is created on each successful send, retries
                                    // included.
                                    new GetCodeCountDownTimer(GetCode.this, 60000L, 1000L).start();

                                    Toast.makeText(GetCode.this, getResources().getString(R.string.msg_toast_sendCode), Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(GetCode.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(GetCode.this, getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(GetCode.this, getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // AuthenticationReceiver is switched on only while this screen is in the foreground;
        // DONT_KILL_APP keeps the app process running through the component change.
        ComponentName receiver = new ComponentName(this, AuthenticationReceiver.class);
        PackageManager pm = getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onPause() {
        super.onPause();
        ComponentName receiver = new ComponentName(this, AuthenticationReceiver.class);
        PackageManager pm = getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onDestroy() {
        // The receiver is disabled here too, so it ends up disabled however the screen closes.
        ComponentName receiver = new ComponentName(this, AuthenticationReceiver.class);
        PackageManager pm = getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        // Clears the static only if it still points at this object, so a newer instance is not
        // wiped.
        if (instance == this) {
            instance = null;
        }

        super.onDestroy();
    }

    public final void verifyCode() {

        // The emptiness check uses the untrimmed text, so a code of only spaces passes and an
        // empty code is sent after trimming.
        if (codeField.getText().toString().length() > 0) {

            // Progress bar
            progressBar.setVisibility(View.VISIBLE);
            // The controls are disabled before the network check, so the offline branch below has
            // to re-enable them.
            submitButton.setEnabled(false);
            editPhoneView.setEnabled(false);

            String getcode = codeField.getText().toString().trim();

            // Offline, this only opens the offline screen and restores the controls.
            if (!MyApp.networkChecker.isNetworkAvailable(this)) {
                startActivity(new Intent(this, CheckNetworkActivity.class));
                progressBar.setVisibility(View.GONE);
                submitButton.setEnabled(true);
                editPhoneView.setEnabled(true);
                return;
            }

            // Sends the normalized number and normalized code with State set to null;
            // GetCodeResponseCallback is given this activity twice and handles the reply.
            UserModel requestModel = new UserModel();
            requestModel.setUsername(TextUtils2.normalize(phoneNumber));
            requestModel.setVerifyCode(TextUtils2.normalize(getcode));
            requestModel.setState((Boolean) null);

            // verify code
            api.service.verifyCode(requestModel)
                    .enqueue(new GetCodeResponseCallback(this, this));

        } else {
            codeField.setError(getResources().getString(R.string.error_et_code));
        }

    }

    @Override
    public int getLayoutResId() {
        return R.id.coordinator_getCode;
    }
}
