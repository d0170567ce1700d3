/*
 * Asks for a mobile number and checks its format. When the device is online, it asks the server
 * whether the user exists and lets CheckNumberCallback handle the reply. The Go key and the submit
 * button run the same validation, show the progress bar and disable the button before the request.
 * openGetCode forwards the number and the forget-password flag to GetCode. A static instance lets
 * CheckPassword finish this screen.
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
import app.account.CheckNumberCallback;
import app.common.TextUtils2;

public class CheckNumber extends UpdateActivity {

    /**
     * Set at the end of onCreate so CheckPassword can finish this screen. It is cleared in
     * onDestroy.
     */
    public static CheckNumber instance;
    /**
     * Copied from the "forgetPass" extra and handed unchanged to GetCode. It stays empty when the
     * intent has no extras, and Bundle.getString yields null when extras exist without that key.
     */
    public String forgetPassFlag = "";
    public AccountRepository api;

    // Widgets
    public EditText phoneField;
    public Button submitButton;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets vector drawables referenced from resources load through AppCompat on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setContentView(R.layout.activity_check_number);

        getSharedPreferences("User_info", MODE_PRIVATE);

        api = new AccountRepository();

        // Intent to check forget pass or not
        Intent myIntent = getIntent(); // gets the previously created intent
        if (myIntent != null && myIntent.getExtras() != null) {
            forgetPassFlag = myIntent.getExtras().getString("forgetPass");
        }

        // Init Widgets
        phoneField = findViewById(R.id.ET_checkNumber_phone);
        submitButton = findViewById(R.id.BT_checkNumber_submit);
        progressBar = findViewById(R.id.PB_checkNumber_loading);

        // check user exists
        phoneField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action is consumed by returning true; any other editor action
                // returns false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (phoneField.getText().toString().trim().length() > 0) {
                        if (isValidPhoneNumber(phoneField.getText().toString().trim())) {

                            // Progress bar
                            progressBar.setVisibility(View.VISIBLE);
                            submitButton.setEnabled(false);

                            checkUserExists(phoneField.getText().toString().trim());
                        } else {
                            phoneField.setError(getResources().getString(R.string.error_et_Number));
                        }

                    } else {
                        phoneField.setError(getResources().getString(R.string.error_et_Number));
                    }
                    return true;
                }
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneField.getText().toString().trim().length() > 0) {
                    if (isValidPhoneNumber(phoneField.getText().toString().trim())) {

                        // Progress bar
                        progressBar.setVisibility(View.VISIBLE);
                        submitButton.setEnabled(false);

                        checkUserExists(phoneField.getText().toString().trim());
                    } else {
                        phoneField.setError(getResources().getString(R.string.error_et_Number));
                    }

                } else {
                    phoneField.setError(getResources().getString(R.string.error_et_Number));
                }
            }
        });

        instance = this;
    }

    // 11 digits starting with "09", in Latin or Persian digits
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Only the length and the first two characters are examined. "09121234567" has 11
        // characters starting with '0' and '9', so it passes; "9121234567" has 10 characters and
        // fails. A mixed "0۹" start also fails, because both digits must come from the same
        // script. Callers pass trimmed field text, so the argument is not null here.
        boolean status = false;
        String firstDigit;
        String secondDigit;

        if (!phoneNumber.isEmpty() && phoneNumber.length() == 11) {
            firstDigit = Character.toString(phoneNumber.charAt(0));
            secondDigit = Character.toString(phoneNumber.charAt(1));

            if ((firstDigit.compareTo("0") == 0 && secondDigit.compareTo("9") == 0) ||
                    (firstDigit.compareTo("۰") == 0 && secondDigit.compareTo("۹") == 0)) {
                status = true;
            }
        }
        return status;
    }

    public void checkUserExists(String phoneNumber) {

        // Offline, this only opens the offline screen and restores the controls.
        if (!MyApp.networkChecker.isNetworkAvailable(this)) {
            startActivity(new Intent(this, CheckNetworkActivity.class));
            progressBar.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            return;
        }

        // The request carries the normalized number as the username, with State set to null, while
        // the callback receives the number as typed.
        UserModel requestModel = new UserModel();
        requestModel.setUsername(TextUtils2.normalize(phoneNumber));
        requestModel.setState((Boolean) null);

        // enqueue returns at once, and the reply arrives later in CheckNumberCallback, which is
        // given this activity twice and the typed number.
        api.service.checkUse(requestModel)
                .enqueue(new CheckNumberCallback(this, this, phoneNumber));

    }

    /**
     * Uses the extra keys "phoneNumber" and "forgetPass" that GetCode.onCreate reads; if a key
     * changes here, it must change there too.
     */
    public void openGetCode(String phoneNumber) {
        Intent getCodeIntent = new Intent(CheckNumber.this, GetCode.class);
        getCodeIntent.putExtra("phoneNumber", phoneNumber);
        getCodeIntent.putExtra("forgetPass", forgetPassFlag);
        startActivity(getCodeIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points at this object, so destroying an older
        // instance does not wipe a newer one set by a later onCreate.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.id.coordinator_checkNumber;
    }
}
