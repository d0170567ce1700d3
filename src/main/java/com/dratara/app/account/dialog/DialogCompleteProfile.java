/*
 * Shows a dialog that collects profile details (names, national code and, when MyApp.debugMode is
 * on, IBAN and card number), prefilled from a user JSON passed in its arguments. newInstance packs
 * the type and the JSON into arguments, onCreate parses them, and onCreateView builds the form.
 * onCreateView also locks fields that already hold values and installs watchers that insert a dash
 * after every four digits. The submit handler validates in a fixed order and hands a UserModel to
 * sendProfile, which sends it with the session token through CompleteProfileCallback.
 * onProfileSaved stores the user and panel in UserPreferences, re-enables submit, notifies the
 * listener and dismisses the dialog.
 */
package com.dratara.app.account.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.utility.CheckNetworkActivity;
import com.dratara.app.utility.MyEditText;

import java.lang.reflect.Type;

import app.update.UpdateActivity;
import app.account.AccountRepository;
import app.account.dialog.callback.CompleteProfileCallback;
import app.user.UserPreferences;
import app.common.SessionManager;
import app.common.TextUtils2;
import m.a.a.c;

public class DialogCompleteProfile extends DialogFragment {

    /**
     * Read from the "type" argument, 0 if absent, and copied unchanged into every submitted model.
     */
    public Integer userType;
    public String userJson;
    /**
     * Parsed from userJson. It stays null when there are no arguments or the JSON is empty, and
     * then no field is prefilled.
     */
    public UserModel userModel;

    public View rootView;

    public EditText firstNameInput, lastNameInput, nationalCodeInput, cardNoInput;
    public MyEditText ibanInput;
    public ProgressBar loadingBar;
    public LinearLayout cardLayout;
    public Button submitButton;

    public UserPreferences preferenceHelper;
    public AccountRepository accountRepository;
    public SessionManager sessionManager;

    /**
     * Last accepted text of each formatted field. It is restored when an edit makes any group
     * longer than four characters.
     */
    public String previousCardNo, previousIban;
    /**
     * Set to 1 by a key listener when DEL is pressed and reset to 0 by the next text change, which
     * then skips dash insertion.
     */
    public int ibanDeleteKeyPressed, cardDeleteKeyPressed;

    public OnProfileCompletedListener listener;

    /**
     * The listener is kept only in a field, not in the arguments bundle. An instance the framework
     * recreates from its arguments therefore has none, and onProfileSaved checks for null.
     */
    public static DialogCompleteProfile newInstance(int userType, String user, final OnProfileCompletedListener listener) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", userType);
        bundle.putString("user", user);

        DialogCompleteProfile completeProfile = new DialogCompleteProfile();
        completeProfile.setArguments(bundle);
        completeProfile.listener = listener;
        return completeProfile;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        preferenceHelper = new UserPreferences(getHostActivity());
        accountRepository = new AccountRepository();
        sessionManager = new SessionManager(getHostActivity());

        if (getArguments() != null) {
            userType = getArguments().getInt("type", 0);
            userJson = getArguments().getString("user", "");

            // The TypeToken gives Gson the target type. An empty string yields null rather than an
            // error.
            Type type = new TypeToken<UserModel>() {
            }.getType();
            userModel = new Gson()
                    .fromJson(userJson, type);
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_compelet_profile, null, false);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_dialog_cp_transparent);
        // Requesting no title has to happen before the dialog's content is added, which follows
        // once rootView is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        cardLayout = (LinearLayout) rootView.findViewById(R.id.ll_dialogComplete_mainCard);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.PB_dialogCompeletProfile_loading);
        firstNameInput = (EditText) rootView.findViewById(R.id.ET_dialogCompeletProfile_name);
        lastNameInput = (EditText) rootView.findViewById(R.id.ET_dialogCompeletProfile_family);
        nationalCodeInput = (EditText) rootView.findViewById(R.id.ET_dialogCompeletProfile_nationalCode);
        ibanInput = (MyEditText) rootView.findViewById(R.id.ET_dialogCompeletProfile_shabaCode);
        cardNoInput = (EditText) rootView.findViewById(R.id.ET_dialogCompeletProfile_cardNo);
        submitButton = (Button) rootView.findViewById(R.id.BT_dialogCompeletProfile_submit);


        // Card fields are shown only in debug mode, matching the extra IBAN and card checks in the
        // submit handler.
        if (MyApp.debugMode) {
            cardLayout.setVisibility(View.VISIBLE);
        } else {
            cardLayout.setVisibility(View.GONE);
        }

        // groups the digits in fours separated by dashes while typing
        ibanInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // split drops trailing empty strings, so "1234-" yields one group. Any group over
                // four characters means the edit overflowed, and it is undone by restoring
                // previousIban.
                String[] abc = ibanInput.getText().toString().split("-");
                boolean allowEdit = true;

                for (int i = 0; i < abc.length; i++) {
                    if (abc[i].length() > 4) {
                        allowEdit = false;
                    }
                }

                if (allowEdit) {
                    // A new key listener replaces the previous one on every change. It returns
                    // false so the DEL key is still handled normally.
                    ibanInput.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                ibanDeleteKeyPressed = 1;
                            }
                            return false;
                        }
                    });

                    if (ibanDeleteKeyPressed == 0) {
                        // A dash is appended at lengths 4, 9, 14, 19 and 24 while there are at
                        // most five groups. Typing "1234" gives "1234-". At 29 characters there
                        // are six groups of four, so nothing is added, which leaves the 24 digits
                        // that submit requires.
                        if ((ibanInput.getText().length() + 1) % 5 == 0) {
                            if (ibanInput.getText().toString().split("-").length <= 5) {
                                // setText re-enters this watcher. On that pass the length is one
                                // more, so no second dash is added, and previousIban records the
                                // dashed text.
                                ibanInput.setText(ibanInput.getText() + "-");
                                ibanInput.setSelection(ibanInput.getText().length());
                            }
                        }
                        previousIban = ibanInput.getText().toString();
                    } else {
                        previousIban = ibanInput.getText().toString();
                        // After a delete the text is accepted as it is, so removing a dash does
                        // not bring it straight back.
                        ibanDeleteKeyPressed = 0;
                    }
                } else {
                    ibanInput.setText(previousIban);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cardNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same scheme as the IBAN field, but a dash is added only while there are at most
                // three groups. "1234-5678-9012" gets a dash at length 14, while
                // "1234-5678-9012-3456" (16 digits, length 19) gets none because it already has
                // four groups.
                String[] abc = cardNoInput.getText().toString().split("-");
                boolean allowEdit = true;

                for (int i = 0; i < abc.length; i++) {
                    if (abc[i].length() > 4) {
                        allowEdit = false;
                    }
                }

                if (allowEdit) {
                    cardNoInput.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                cardDeleteKeyPressed = 1;
                            }
                            return false;
                        }
                    });

                    if (cardDeleteKeyPressed == 0) {
                        if ((cardNoInput.getText().length() + 1) % 5 == 0) {
                            if (cardNoInput.getText().toString().split("-").length <= 3) {
                                cardNoInput.setText(cardNoInput.getText() + "-");
                                cardNoInput.setSelection(cardNoInput.getText().length());
                            }
                        }
                        previousCardNo = cardNoInput.getText().toString();
                    } else {
                        previousCardNo = cardNoInput.getText().toString();
                        cardDeleteKeyPressed = 0;
                    }
                } else {
                    cardNoInput.setText(previousCardNo);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each non-empty stored value is shown in display format and locked at 60% opacity. The
        // checks are separate ifs, so every field is handled on its own.
        if (userModel != null) {

            if (userModel.getFirstName() != null && userModel.getFirstName().length() > 0) {
                firstNameInput.setText(TextUtils2.toDisplayFormat(userModel.getFirstName()));
                firstNameInput.setEnabled(false);
                firstNameInput.setAlpha(0.6f);
            }
            if (userModel.getLastName() != null && userModel.getLastName().length() > 0) {
                lastNameInput.setText(TextUtils2.toDisplayFormat(userModel.getLastName()));
                lastNameInput.setEnabled(false);
                lastNameInput.setAlpha(0.6f);
            } if (userModel.getIRNational() != null && userModel.getIRNational().length() > 0) {
                nationalCodeInput.setText(TextUtils2.toDisplayFormat(userModel.getIRNational()));
                nationalCodeInput.setEnabled(false);
                nationalCodeInput.setAlpha(0.6f);
            } if (userModel.getIBAN() != null && userModel.getIBAN().length() > 0) {

                // A value containing "IR" has its first two characters dropped before grouping, so
                // "IR" followed by 24 digits fills the field with six dashed groups. Submit adds
                // "IR" back.
                if (!userModel.getIBAN().contains("IR")) {
                    ibanInput.setText(TextUtils2.toDisplayFormat(groupWithDashes(userModel.getIBAN())));
                } else {
                    String removedIr = userModel.getIBAN().substring(2);
                    ibanInput.setText(TextUtils2.toDisplayFormat(groupWithDashes(removedIr)));
                }

                // A stored IBAN of exactly two characters, such as "IR" alone, leaves the field
                // editable. With "IR" it is also empty. Any longer value is locked.
                if (userModel.getIBAN().length() == 2) {
                    ibanInput.setEnabled(true);
                    ibanInput.setAlpha(1f);
                } else {
                    ibanInput.setEnabled(false);
                    ibanInput.setAlpha(0.6f);
                }

            }  if (userModel.getCertNo() != null && userModel.getCertNo().length() > 0) {
                cardNoInput.setText(TextUtils2.toDisplayFormat(groupWithDashes(userModel.getCertNo())));
                cardNoInput.setEnabled(false);
                cardNoInput.setAlpha(0.6f);
            }
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In debug mode the checks are, in order: first and last names of at least two
                // characters, a valid national code, 24 IBAN digits, and 16 card digits with
                // dashes removed. Outside debug mode only the first three apply. The first failure
                // sets an error on its field and stops.
                if (MyApp.debugMode) {

                    if (firstNameInput.getText().toString().length() > 0) {
                        if (firstNameInput.getText().toString().length() != 1) {

                            if (lastNameInput.getText().toString().length() > 0) {
                                if (lastNameInput.getText().toString().length() != 1) {

                                    if (isValidNationalCode(DialogCompleteProfile.this,
                                            TextUtils2.toServerFormat(nationalCodeInput.getText().toString()))) {

                                        if (ibanInput.getText().toString().trim().replaceAll("-","").length() > 0) {
                                            if (ibanInput.getText().toString().trim().replaceAll("-","").length() == 24) {

                                                String iban = ibanInput.getText().toString().trim().replaceAll("-","");

                                                if (cardNoInput.getText().toString().trim().replaceAll("-","").length() > 0) {
                                                    if (cardNoInput.getText().toString().trim().replaceAll("-","").length() == 16) {

                                                        loadingBar.setVisibility(View.VISIBLE);

                                                        UserModel model = new UserModel();
                                                        model.setType(userType);
                                                        model.setFirstName(firstNameInput.getText().toString().trim());
                                                        model.setLastName(lastNameInput.getText().toString().trim());
                                                        model.setIRNational(TextUtils2.toServerFormat(nationalCodeInput.getText().toString().trim()));
                                                        // The "IR" prefix stripped for display is added back
                                                        // before sending.
                                                        model.setIBAN(TextUtils2.toServerFormat("IR" + ibanInput.getText().toString().trim().replaceAll("-", "").trim()));
                                                        model.setCertNo(TextUtils2.toServerFormat(cardNoInput.getText().toString().trim().replaceAll("-","").trim()));
                                                        model.setState(null);

                                                        sendProfile(DialogCompleteProfile.this, model);

                                                    } else {
                                                        cardNoInput.setError(getString(R.string.msg_error_cardNo));
                                                    }
                                                } else {
                                                    cardNoInput.setError(getString(R.string.msg_error_cardNo));
                                                }

                                            } else {
                                                ibanInput.setError(getString(R.string.msg_error_shabacode));
                                            }
                                        } else {
                                            ibanInput.setError(getString(R.string.msg_error_shabacode));
                                        }

                                    } else {
                                        nationalCodeInput.setError(getString(R.string.msg2_error_nationalCode));
                                    }
                                } else {
                                    lastNameInput.setError(getString(R.string.msg2_error_family));
                                }
                            } else {
                                lastNameInput.setError(getString(R.string.msg1_error_family));
                            }
                        } else {
                            firstNameInput.setError(getString(R.string.msg2_error_name));
                        }
                    } else {
                        firstNameInput.setError(getString(R.string.msg1_error_name));
                    }
                } else {

                    if (firstNameInput.getText().toString().length() > 0) {
                        if (firstNameInput.getText().toString().length() != 1) {

                            if (lastNameInput.getText().toString().length() > 0) {
                                if (lastNameInput.getText().toString().length() != 1) {

                                    if (isValidNationalCode(DialogCompleteProfile.this,
                                            TextUtils2.toServerFormat(nationalCodeInput.getText().toString()))) {

                                        loadingBar.setVisibility(View.VISIBLE);

                                        UserModel model = new UserModel();
                                        model.setType(userType);
                                        model.setFirstName(firstNameInput.getText().toString().trim());
                                        model.setLastName(lastNameInput.getText().toString().trim());
                                        model.setIRNational(TextUtils2.toServerFormat(nationalCodeInput.getText().toString().trim()));
                                        model.setState(null);

                                        sendProfile(DialogCompleteProfile.this, model);

                                    } else {

                                        nationalCodeInput.setError(getString(R.string.msg2_error_nationalCode));
                                    }
                                } else {
                                    lastNameInput.setError(getString(R.string.msg2_error_family));
                                }
                            } else {
                                lastNameInput.setError(getString(R.string.msg1_error_family));
                            }
                        } else {
                            firstNameInput.setError(getString(R.string.msg2_error_name));
                        }
                    } else {
                        firstNameInput.setError(getString(R.string.msg1_error_name));
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * An empty code is accepted, or exactly 10 characters, which may begin with '0'. "0123456789"
     * and "1234567890" pass.
     */
    public static boolean isValidNationalCode(DialogCompleteProfile dialog, String nationalCode) {
        return nationalCode.isEmpty() || nationalCode.length() == 10;
    }

    /**
     * When offline, the spinner is hidden and submit stays enabled so the user can retry.
     * Otherwise submit is disabled until onProfileSaved re-enables it, so a second request is not
     * sent while one is pending.
     */
    public static void sendProfile(final DialogCompleteProfile dialog, final UserModel userModel) {

        if (!MyApp.networkChecker.isConnected(dialog.getHostActivity())) {
            dialog.loadingBar.setVisibility(View.GONE);
            dialog.startActivity(new Intent(dialog.getHostActivity(),
                    CheckNetworkActivity.class));
            return;
        }

        dialog.submitButton.setEnabled(false);

        dialog.accountRepository.api.sendCompleteProfile(dialog.sessionManager.getToken(), userModel)
                .enqueue(new CompleteProfileCallback(dialog, dialog.getHostActivity()));
    }


    /**
     * The host must be an UpdateActivity, or the cast throws ClassCastException. The host is also
     * the context for preferences, the session and network checks.
     */
    public UpdateActivity getHostActivity() {
        return (UpdateActivity) getActivity();
    }

    /**
     * Puts a dash after every four characters except at the very end. "12345678" becomes
     * "1234-5678" and "123456" becomes "1234-56", while null is returned as null.
     */
    public static String groupWithDashes(String input) {
        return input != null ? input.replaceAll(".{4}(?!$)", "$0-") : null;
    }

    /**
     * Replaces the stored user with model. A null panel skips savePanelUser.
     */
    public static void onProfileSaved(DialogCompleteProfile dialog, UserModel model, CurrentPanelModel panel) {
        String userJson = new Gson().toJson(model);

        dialog.preferenceHelper.clearUser();
        dialog.preferenceHelper.saveUser(userJson);

        if (panel != null) {
            userJson = new Gson()
                    .toJson(panel);
            dialog.preferenceHelper.savePanelUser(userJson);
        }

        if (model.getUsername() != null && !model.getUsername().isEmpty() && !model.getUsername().equals("")) {
            c.d(model.getUsername());
        }

        dialog.loadingBar.setVisibility(View.GONE);
        dialog.submitButton.setEnabled(true);

        // The listener is notified before dismiss, while the dialog is still attached.
        if (dialog.listener != null) {
            dialog.listener.onCompleted();
        }

        dialog.dismiss();
    }

    /**
     * Implemented by the caller of newInstance to learn that the profile was saved and the dialog
     * is closing.
     */
    public interface OnProfileCompletedListener {
        void onCompleted();
    }
}
