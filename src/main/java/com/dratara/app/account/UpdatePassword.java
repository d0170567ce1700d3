/*
 * Lets a signed-in user change their password in two stages: the old password is checked against
 * the server while it is typed, and only then are the new-password fields and the submit button
 * enabled. Each keystroke in the old-password field cancels the pending Timer and schedules a new
 * one, whose task sends a check request answered by UpdatePasswordResponseCallback.
 * showOldPasswordState shows the result of that check and enables or dims the lower section.
 * Tapping submit validates the new password locally, then sends it with the session token through
 * UpdatePasswordFinishCallback.
 */
package com.dratara.app.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.utility.CheckNetworkActivity;

import java.util.Timer;
import java.util.TimerTask;

import app.update.UpdateActivity;
import app.account.AccountRepository;
import app.account.UpdatePasswordFinishCallback;
import app.account.UpdatePasswordResponseCallback;
import app.common.SessionManager;
import app.common.TextUtils2;

public class UpdatePassword extends UpdateActivity {

    public EditText oldPasswordInput, newPasswordInput, reNewPasswordInput;
    public ImageView oldPasswordIcon;
    public TextView oldPasswordMessage;
    public ProgressBar oldPasswordProgress, loadingProgress;
    public LinearLayout newPasswordLayout;
    public RelativeLayout submitLayout;
    public Button submitButton;
    /**
     * Pending old-password check. It is cancelled in onTextChanged and replaced in
     * afterTextChanged on every edit, and cancelled again in onDestroy, so at most one check waits
     * at a time.
     */
    public Timer checkTimer;

    public AccountRepository accountRepository;
    public SessionManager sessionManager;

    /**
     * Submission is refused while this is null, and the new password must differ from it. Nothing
     * in this class assigns it beyond the initial null.
     */
    public String savedPassword = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_update_password);

        sessionManager = new SessionManager(this);
        accountRepository = new AccountRepository();

        oldPasswordInput = (EditText) findViewById(R.id.ET_updatePass_oldPass);
        oldPasswordProgress = (ProgressBar) findViewById(R.id.PB_updatePass_loadingOldPass);
        oldPasswordMessage = (TextView) findViewById(R.id.TV_updatePass_msgOldPass);
        oldPasswordIcon = (ImageView) findViewById(R.id.IM_updatePass_iconOldPass);
        newPasswordInput = (EditText) findViewById(R.id.ET_updatePass_newPass);
        reNewPasswordInput = (EditText) findViewById(R.id.ET_updatePass_reNewPass);
        submitButton = (Button) findViewById(R.id.BT_updatePass_submit);
        loadingProgress = (ProgressBar) findViewById(R.id.PB_updatePass_loading);
        newPasswordLayout = (LinearLayout) findViewById(R.id.ll_updatePass_mainNewPass);
        submitLayout = (RelativeLayout) findViewById(R.id.RL_updatePass_mainSubmit);

        ImageView back_button = (ImageView) findViewById(R.id.im_updatePass_back);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both sections start dimmed and disabled. Both helpers also hide the submit button, so it
        // stays gone until showOldPasswordState is called with isOk true.
        setLinearLayoutEnabled(newPasswordLayout, false);
        setRelativeLayoutEnabled(submitLayout, false);

        // Only the old-password field is watched. The new and repeat fields are read only when
        // submit is tapped.
        oldPasswordInput.addTextChangedListener(passwordWatcher);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure, each setting an error on a
                // field: saved password present, new password non-empty, at least 6 characters,
                // different from the saved one, and equal to the repeat. The length checks use the
                // raw text, while the comparisons trim both sides, so "abcdef " and "abcdef" count
                // as equal.
                if (savedPassword != null) {
                    if (newPasswordInput.getText().length() > 0) {
                        if (newPasswordInput.getText().length() >= 6) {
                            if (savedPassword.trim().compareTo(newPasswordInput.getText().toString().trim()) != 0) {
                                if (newPasswordInput.getText().toString().trim().compareTo(reNewPasswordInput.getText().toString().trim()) == 0) {

                                    loadingProgress.setVisibility(View.VISIBLE);

                                    String newPass = newPasswordInput.getText().toString().trim();

                                    // When offline, the connectivity screen opens and the spinner
                                    // is hidden, so submit can be tapped again later.
                                    if (!MyApp.networkChecker.isConnected(UpdatePassword.this)) {
                                        startActivity(new Intent(UpdatePassword.this,
                                                CheckNetworkActivity.class));
                                        loadingProgress.setVisibility(View.GONE);
                                        return;
                                    }

                                    // Only the password and a null state are set on the request
                                    // model. The session token is passed as a separate argument.
                                    UserModel modele = new UserModel();
                                    modele.setPassword(TextUtils2.toServerFormat(newPass));
                                    modele.setState(null);

                                    accountRepository.api.sendUpdatePass(sessionManager.getToken(), modele)
                                            .enqueue(new UpdatePasswordFinishCallback(UpdatePassword.this
                                                          , UpdatePassword.this));

                                } else {
                                    reNewPasswordInput.setError(getResources().getString(R.string.msg_rePass));
                                }
                            } else {
                                newPasswordInput.setError(getResources().getString(R.string.msg_passRepetitious));
                            }
                        } else {
                            newPasswordInput.setError(getResources().getString(R.string.msg_enoughPass));
                        }
                    } else {
                        newPasswordInput.setError(getResources().getString(R.string.msg_pass));
                    }
                } else {
                    newPasswordInput.setError(getResources().getString(R.string.msg_passRepetitious));
                }
            }
        });
    }

    /**
     * Debounces the old-password check: onTextChanged drops the pending timer and afterTextChanged
     * starts a fresh one. Typing "abc" quickly therefore leaves only the check for "abc".
     */
    public TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (checkTimer != null)
                checkTimer.cancel();
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Clearing the field hides the status views and re-locks the lower section instead of
            // sending an empty password to the server.
            if (oldPasswordInput.getText().toString().trim().isEmpty()) {
                showOldPasswordState(UpdatePassword.this, false, false);
            } else {
                // checks the old password once typing has paused for 600 ms
                checkTimer = new Timer();
                checkTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        // TimerTask.run executes on the Timer's own thread, so view changes are
                        // posted back to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                oldPasswordProgress.setVisibility(View.VISIBLE);
                            }
                        });

                        // The text is read when the timer fires, not when it was scheduled. That
                        // same string is handed to the callback together with the request.
                        final String enteredPassword = oldPasswordInput.getText().toString().trim();

                        if (!MyApp.networkChecker.isConnected(UpdatePassword.this)) {
                            UpdatePassword.this.startActivity(new Intent(UpdatePassword.this,
                                    CheckNetworkActivity.class));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    oldPasswordProgress.setVisibility(View.GONE);
                                }
                            });
                            return;
                        }

                        UserModel modele = new UserModel();
                        modele.setPassword(TextUtils2.toServerFormat(enteredPassword));
                        modele.setState(null);

                        accountRepository.api.sendCheckPass(sessionManager.getToken(), modele)
                                .enqueue(new UpdatePasswordResponseCallback(UpdatePassword.this
                                        , UpdatePassword.this, enteredPassword));
                    }
                }, 600);
            }
        }
    };

    /**
     * isOk picks the colour, message and icon, and whether the lower section is enabled. isVisible
     * then sets the visibility of the progress bar, message and icon. Because it runs last, (true,
     * true) leaves the progress bar shown even though the first branch hid it. An empty
     * old-password field produces (false, false).
     */
    public static void showOldPasswordState(final UpdatePassword activity, boolean isOk, boolean isVisible) {

        if (isOk) {
            activity.oldPasswordProgress.setVisibility(View.GONE);
            activity.oldPasswordMessage.setTextColor(activity.getResources().getColor(R.color.md_light_green_A700));
            activity.oldPasswordMessage.setText(activity.getResources().getString(R.string.msg_oldPass_Ok));
            activity.oldPasswordIcon.setBackgroundResource(R.drawable.ic_check_green_24dp);
            // Enabling or disabling either section also shows or hides the submit button.
            activity.setLinearLayoutEnabled(activity.newPasswordLayout, true);
            activity.setRelativeLayoutEnabled(activity.submitLayout, true);
        } else {
            activity.oldPasswordProgress.setVisibility(View.GONE);
            activity.oldPasswordMessage.setTextColor(activity.getResources().getColor(R.color.reed));
            activity.oldPasswordMessage.setText(activity.getResources().getString(R.string.msg_oldPass_notOk));
            activity.oldPasswordIcon.setBackgroundResource(R.drawable.ic_clear_reed_24dp);
            activity.setLinearLayoutEnabled(activity.newPasswordLayout, false);
            activity.setRelativeLayoutEnabled(activity.submitLayout, false);
        }

        if (isVisible) {
            activity.oldPasswordProgress.setVisibility(View.VISIBLE);
            activity.oldPasswordMessage.setVisibility(View.VISIBLE);
            activity.oldPasswordIcon.setVisibility(View.VISIBLE);
        } else {
            activity.oldPasswordProgress.setVisibility(View.GONE);
            activity.oldPasswordMessage.setVisibility(View.GONE);
            activity.oldPasswordIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only direct children are toggled and dimmed to 40% opacity, because setEnabled on a child
     * group does not reach its own children. Both layout helpers also set the visibility of
     * submitButton, so whichever runs last decides it.
     */
    public final void setLinearLayoutEnabled(LinearLayout layout, boolean enabled) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            view.setEnabled(enabled);

            if (!enabled) {
                view.setAlpha(0.4f);
            } else {
                view.setAlpha(1f);
            }
        }

        if (enabled) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setLinearLayoutEnabled, but for a RelativeLayout, including the effect on
     * submitButton.
     */
    public final void setRelativeLayoutEnabled(RelativeLayout layout, boolean enabled) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            view.setEnabled(enabled);

            if (!enabled) {
                view.setAlpha(0.4f);
            } else {
                view.setAlpha(1f);
            }
        }

        if (enabled) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a pending check so its task does not run after the screen is destroyed.
        if (checkTimer != null)
            checkTimer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        // Gives the base class the id of this screen's coordinator view.
        return R.id.coordinator_updatePass;
    }
}
