/*
 * Shows the signed-in user's stored profile: refreshProfile reads a UserModel from SessionManager
 * and fills the header, personal, verification and bank-card views, falling back to the username
 * where names or phone are missing. The avatar loads from the site base URL through Glide, the
 * card number is split into groups of four, and three digits taken from the IBAN pick the bank
 * label and the tint of the card background. The back, update-password and edit-profile buttons
 * only finish this screen or open others, and the main card layout is shown only when
 * MyApp.debugMode is set. refreshProfile is public and runs at the end of onCreate, after every
 * view it writes is bound.
 */
package com.dratara.app.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import app.network.api.ApiConfig;
import app.common.SessionManager;
import app.common.TextUtils2;
import app.update.UpdateActivity;

public class Profile extends UpdateActivity {
    @Override
    public int getLayoutResId() {
        // Gives the UpdateActivity hook the id of the coordinator view rather than a layout
        // resource id.
        return R.id.profile_coordinator;
    }
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this activity.
     */
    public static Profile instance;
    public ImageView backImage;
    /**
     * Layout whose background drawable refreshProfile tints with the colour of the detected bank.
     */
    public RelativeLayout cardLayout;

    public TextView nikNameView;
    public TextView emailView;
    public TextView fullNameView;
    public TextView userFullNameView;
    public TextView phoneView;
    public TextView nationalCodeView;
    public TextView addressView;
    public TextView shabaView;
    public TextView bankUserView;
    public TextView cardNoView;
    public TextView bankNameView;
    public CircleImageView userImageView;
    /**
     * Source of the UserModel read by refreshProfile.
     */
    public SessionManager userStore;

    public ImageView emailVerifyIcon;
    public ImageView nationalCodeVerifyIcon;
    public LinearLayout mainCardLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_profile);

        userStore = new SessionManager(this);

        instance = this;

        backImage = findViewById(R.id.im_profile_back);
        cardLayout = findViewById(R.id.RL_profile_card);
        Button updatePassButton = findViewById(R.id.BT_profile_updatePass);
        Button editProfileButton = findViewById(R.id.BT_profile_editProfile);
        mainCardLayout = findViewById(R.id.ll_profile_mainCard);

        userImageView = findViewById(R.id.IM_profile_imageUser);
        userFullNameView = findViewById(R.id.TV_profile_fullNameUser);
        fullNameView = findViewById(R.id.TV_profile_fullName);
        nikNameView = findViewById(R.id.TV_profile_NikName);
        phoneView = findViewById(R.id.TV_profile_phone);
        emailView = findViewById(R.id.TV_profile_mail);
        addressView = findViewById(R.id.TV_profile_address);
        bankUserView = findViewById(R.id.TV_profile_bankUser);
        cardNoView = findViewById(R.id.TV_profile_cardNo);
        shabaView = findViewById(R.id.TV_profile_shabaNo);
        bankNameView = findViewById(R.id.TV_profile_bankName);
        nationalCodeView = findViewById(R.id.TV_profile_nationalCode);
        nationalCodeVerifyIcon = findViewById(R.id.IM_profile_verifyNationalCode);
        emailVerifyIcon = findViewById(R.id.IM_profile_verifyEmail);

        // Decided once in onCreate; refreshProfile never changes this visibility.
        if (MyApp.debugMode)
            mainCardLayout.setVisibility(LinearLayout.VISIBLE);
        else
            mainCardLayout.setVisibility(LinearLayout.GONE);


        backImage.setOnClickListener(v -> finish());

        updatePassButton.setOnClickListener(v -> {
            startActivity(new Intent(Profile.this, UpdatePassword.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        editProfileButton.setOnClickListener(v -> {
            startActivity(new Intent(Profile.this, EditProfile.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        // Runs last so every view it writes is already bound; calling it before the findViewById
        // calls would reach null fields.
        refreshProfile();
    }

    @Override
    protected void onDestroy() {
        // An older instance being destroyed leaves a newer instance's reference untouched.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }


    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    public void refreshProfile() {
        // When no user is stored nothing is written, so every view keeps its layout default.
        if (userStore.getUser() != null) {
        UserModel user = userStore.getUser();
        if (user != null) {
            // The same placeholder drawable shows while loading and when the request fails, so a
            // missing or bad image path still leaves an avatar.
            Glide.with(this)
                    .load(ApiConfig.siteBaseUrl + user.getUserImage())
                    .error(AppCompatResources.getDrawable(this, R.drawable.placeholder_user))
                    .placeholder(AppCompatResources.getDrawable(this, R.drawable.placeholder_user))
                    .into(userImageView);

            // Header name: with both names non-null it shows "first last" unless both are empty,
            // in which case the username. With either name null it uses the username, and leaves
            // the header unchanged if that is null too. Example: "Ali" and "" give "Ali " with a
            // trailing space.
            if (user.getFirstName() != null && user.getLastName() != null) {
                if (user.getFirstName().equals("") && user.getLastName().equals("")) {
                    userFullNameView.setText(TextUtils2.toDisplay(user.getUsername()));
                } else {
                    userFullNameView.setText(
                            TextUtils2.toDisplay(
                                    user.getFirstName() + " " + user.getLastName()
                            )
                    );
                }
            } else if (user.getUsername() != null) {
                userFullNameView.setText(TextUtils2.toDisplay(user.getUsername()));
            }


            String firstName = user.getFirstName(), lastName = user.getLastName();

            // Written only when both names are non-null; otherwise the view keeps its previous
            // text.
            if (firstName != null && lastName != null)
                fullNameView.setText(TextUtils2.toDisplay(firstName + " " + lastName));

            if (user.getNikName() != null)
                nikNameView.setText(TextUtils2.toDisplay(user.getNikName()));

            // Falls back to the username, which the login flow fills with the phone number entered
            // at sign-in.
            if (user.getPhone() != null)
                phoneView.setText(TextUtils2.toDisplay(user.getPhone()));
            else
                phoneView.setText(TextUtils2.toDisplay(user.getUsername()));


            // Email, national code and address are set even when null; what then appears depends
            // on TextUtils2.toDisplay.
            emailView.setText(TextUtils2.toDisplay(user.getEmail()));

            // A null verification flag gets the same not-verified background as false.
            if (user.getEmailIsVerify() != null) {
                if (user.getEmailIsVerify())
                    emailVerifyIcon.setBackgroundResource(R.drawable.background_is_verify);
                else
                    emailVerifyIcon.setBackgroundResource(R.drawable.background_not_verify);
            } else {
                emailVerifyIcon.setBackgroundResource(R.drawable.background_not_verify);
            }


            nationalCodeView.setText(TextUtils2.toDisplay(user.getIRNational()));

            if (user.getIRNationalIsVerify() != null) {
                if (user.getIRNationalIsVerify()) {
                    nationalCodeVerifyIcon.setBackgroundResource(R.drawable.background_is_verify);
                } else {
                    nationalCodeVerifyIcon.setBackgroundResource(R.drawable.background_not_verify);
                }
            } else {
                nationalCodeVerifyIcon.setBackgroundResource(R.drawable.background_not_verify);
            }

            addressView.setText(TextUtils2.toDisplay(user.getAddress()));

            // Same null rule as the full-name view, but falls back to the username instead of
            // keeping old text.
            if (firstName != null && lastName != null)
                bankUserView.setText(TextUtils2.toDisplay(firstName + " " + lastName));
            else
                bankUserView.setText(TextUtils2.toDisplay(user.getUsername()));

            // The regex adds a hyphen after each four-character group not at the end:
            // "1234567812345678" becomes "1234-5678-1234-5678", and "1234567890" becomes
            // "1234-5678-90".
            if (user.getCertNo() != null)
                cardNoView.setText(TextUtils2.toDisplay(user.getCertNo().replaceAll(".{4}(?!$)", "$0-")));

            if (user.getIBAN() != null) {
                // An IBAN without "IR" is shown with "IR " prepended and bypasses toDisplay; one
                // that contains "IR" is passed through toDisplay.
                if (!user.getIBAN().contains("IR"))
                    shabaView.setText("IR " + user.getIBAN());
                else
                    shabaView.setText(TextUtils2.toDisplay(user.getIBAN()));

                // Whitespace is removed and every "IR" occurrence is dropped before
                // TextUtils2.normalize. For example, "IR82 0170 0000 0012 3456 7890 12" becomes
                // "820170000000123456789012", which gives the code "017".
                String removeSpace = user.getIBAN().trim().replaceAll("\\s", "");
                String tempIban = TextUtils2.normalize(removeSpace.replace("IR", ""));

                // Five or fewer remaining digits skip the lookup and get the generic bank label
                // and blue tint.
                if (tempIban.length() > 5) {
                    // The bank code follows the two check digits of the IBAN
                    String bankNumber = tempIban.substring(2, 5).trim();

                    // The slice is indices 2 to 4 of the digits after any "IR" prefix.
                    switch (bankNumber) {
                        // Each case sets the bank label and tints the card background with the
                        // matching colour using SRC_ATOP; the example above, "017", picks
                        // label_bank_melli and colorMelli.
                        case "017":
                            bankNameView.setText(R.string.label_bank_melli);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorMelli, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "010":
                            bankNameView.setText(R.string.label_bank_jomhuriEslamiIran);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorJomhuriEslamiIran, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "014":
                            bankNameView.setText(R.string.label_bank_maskan);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorMaskan, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "051":
                            bankNameView.setText(R.string.label_bank_etebaritowse);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorEtebaritowse, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "012":
                            bankNameView.setText(R.string.label_bank_mellat);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorMellat, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "021":
                            bankNameView.setText(R.string.label_bank_postbanke);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorPostbanke, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "060":
                            bankNameView.setText(R.string.label_bank_qarsolGasanehMehrIran);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorQarsolGasanehMehrIran, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "020":
                            bankNameView.setText(R.string.label_bank_towsesaderat);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorTowsesaderat, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "053":
                            bankNameView.setText(R.string.label_bank_karafarin);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorKarafarin, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "054":
                            bankNameView.setText(R.string.label_bank_parsian);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorParsian, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "057":
                            bankNameView.setText(R.string.label_bank_pasargad);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorPasargad, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "056":
                            bankNameView.setText(R.string.label_bank_saman);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSaman, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "015":
                            bankNameView.setText(R.string.label_bank_sepah);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSepah, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "058":
                            bankNameView.setText(R.string.label_bank_sarmayeh);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSarmayeh, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "055":
                            bankNameView.setText(R.string.label_bank_eqtesadnovin);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorEqtesadnovin, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "013":
                            bankNameView.setText(R.string.label_bank_refah);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorRefah, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "016":
                            bankNameView.setText(R.string.label_bank_keshavarzi);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorKeshavarzi, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "018":
                            bankNameView.setText(R.string.label_bank_tejarat);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorTejarat, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "019":
                            bankNameView.setText(R.string.label_bank_saderat);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSaderat, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "011":
                            bankNameView.setText(R.string.label_bank_sanatmadan);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSanatmadan, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        // Any code not listed gets the generic label and colorBlue, the same look
                        // as a short or missing IBAN.
                        default:
                            bankNameView.setText(R.string.label_bank);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorBlue, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                    }
                } else {
                    bankNameView.setText(R.string.label_bank);
                    cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorBlue, null), PorterDuff.Mode.SRC_ATOP);
                }

            } else {
                // With no IBAN the field shows only the bare "IR" prefix, with the generic label
                // and blue tint.
                shabaView.setText("IR");
                bankNameView.setText(R.string.label_bank);
                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorBlue, null), PorterDuff.Mode.SRC_ATOP);
            }

        }
        }
    }




}
