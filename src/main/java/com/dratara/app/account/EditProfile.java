/*
 * Edits the user profile kept by SessionManager. populateFields copies the stored UserModel into
 * the form, text watchers regroup the shaba and card fields as they are typed, and saveProfile
 * validates the fields in a fixed order before handing a new UserModel to the save helpers after a
 * one-second delay. Province and city come from menu dialogs, from MapActivity coordinates, or
 * from a device fix. The device path runs click, GoogleApiClient connect, onConnected,
 * checkLocationPermission, startLocationUpdates, then a settings check; fixes reach
 * locationSelector and then fillLocationFromCoordinates. selectedProvince, selectedCity, latLng
 * and avatarFile carry state between these flows and saveProfile.
 */
package com.dratara.app.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.pageAds.dialogFilter.DialogMenu;
import com.dratara.app.main.pageAds.dialogFilter.DialogProgress;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.dratara.app.main.pageSetting.PageSetting;
import com.dratara.app.map.MapActivity;
import com.dratara.app.utility.MyEditText;
import com.zhihu.matisse.ui.MatisseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import cn.pedant.SweetAlert.SweetAlertDialog;

import r.j.a.b.d.q.d;
import app.update.UpdateActivity;
import app.account.AccountRepository;
import app.account.BooleanCallback;
import app.account.DialogShowListener;
import app.account.EditProfileListCallback;
import app.account.ExitEditProfileTask;
import app.account.LocationResultListener;
import app.account.ProfileSaveRunnable;
import app.account.ProfileSaveTask;
import app.account.ProfileUploadThread;
import app.account.ProgressDialogThread;
import app.binding.BindingAdapters;
import app.common.TextUtils2;
import app.user.UserPreferences;
import app.network.api.ApiCallback;
import app.network.api.ApiConfig;
import app.common.SessionManager;

/**
 * Implements the GoogleApiClient connection and failure callbacks and the Play services location
 * listener itself. Of those callbacks, only onConnected has a body, so it is the one that moves
 * the location flow forward.
 */
public class EditProfile extends UpdateActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

    /**
     * Built lazily, with enableAutoManage on this activity, by the auto-location click or by
     * startLocationUpdates, and rebuilt there whenever it is not connected. onPause stops
     * auto-management and disconnects it but leaves the reference set, so the next request after a
     * pause finds it disconnected and builds a fresh client.
     */
    public GoogleApiClient apiClient;
    /**
     * Created in onCreate and replaced in requestLocation; once the settings check succeeds,
     * startLocationUpdates asks it for the last known location.
     */
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Written from FusedLocationApi.getLastLocation in startLocationUpdates, and by
     * gpsLocationListener only while it is still null.
     */
    public Location lastLocation;
    public AccountRepository apiService;
    public UserPreferences userStore;
    public SessionManager sessionStore;
    /**
     * onProfileSaved dismisses this without a null check, so it must be non-null by the time a
     * save completes.
     */
    public SweetAlertDialog loadingDialog;
    /**
     * Shared by the location lookups and the save flow; it is shown and hidden through
     * toggleProgressDialog, which makes it non-cancelable before showing.
     */
    public DialogProgress progressDialog;
    public RelativeLayout selectProvinceLayout, selectCityLayout, autoLocationLayout, mapLayout, cardLayout;
    public TextView bankNameTextView, shabaNoTextView, bankUserTextView, cityTextView, provinceTextView;
    public ImageView backButton, setImageButton, saveButton;
    public RadioGroup genderGroup;
    public CircleImageView avatarView;
    public EditText nameInput, familyInput, nickNameInput, phoneUserInput, phoneInput, emailInput, nationalCodeInput, cardNoInput, addressInput;
    public MyEditText shabaInput;
    public File avatarFile;
    public LinearLayout cardContainer, phoneUserLayout;
    /**
     * Choosing a province clears selectedCity, and the city dialog refuses to open without
     * selectedProvince. saveProfile builds the address from these two only when both are set.
     */
    public ItemMenuModel selectedProvince, selectedCity;
    /**
     * The card field's key listener sets this to 1 when the delete key arrives, and the next text
     * change resets it to 0 after skipping the automatic dash.
     */
    public int deleteKeyPressed;
    /**
     * lastCardNo is the card text after the last accepted change and is written back when a group
     * grows past four characters. latLng holds the latest coordinates as latitude, a vertical bar,
     * and longitude.
     */
    public String lastCardNo, latLng;
    /**
     * Assigned by the auto-location click. The permission, settings and fix callbacks call it, and
     * they pass two nulls when a lookup fails or is refused.
     */
    public LocationSelectListener locationSelector;


    @Override
    public int getLayoutResId() {
        return R.id.editProfile_coordinator;
    }

    /**
     * Runs after apiClient.connect() succeeds and continues the auto-location flow with the
     * permission check, which calls startLocationUpdates when fine location is already granted.
     */
    @Override
    public void onConnected(Bundle bundle) {
        checkLocationPermission();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Global AppCompat switch that lets vector drawables load from resources on platform
        // versions without native vector support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        setContentView(R.layout.activity_edit_profile);

        // These helpers are created before populateFields because it reads sessionStore and may
        // call fillLocationFromCoordinates, which goes through apiService.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        apiService = new AccountRepository();
        userStore = new UserPreferences(this);
        sessionStore = new SessionManager(this);

        // Must exist before populateFields, which hides it through toggleProgressDialog when a
        // stored address cannot be matched to the menus.
        progressDialog = new DialogProgress();





        cardLayout = findViewById(R.id.RL_editProfile_card);
        phoneUserLayout = findViewById(R.id.LL_editProfile_mainPhoneUser);
        phoneUserInput = findViewById(R.id.ET_editProfile_phoneUser);
        phoneInput = findViewById(R.id.ET_editProfile_phone);

        // The username row is read-only and drawn at half opacity; populateFields still writes the
        // stored username into it.
        phoneUserLayout.setEnabled(false);
        phoneUserInput.setEnabled(false);
        phoneUserLayout.setAlpha((float) 0.5);

        backButton = findViewById(R.id.im_editProfile_back);
        setImageButton = findViewById(R.id.IM_editProfile_setImageUser);
        avatarView = findViewById(R.id.IM_editProfile_imageUser);
        nameInput = findViewById(R.id.ET_editProfile_name);
        familyInput = findViewById(R.id.ET_editProfile_family);
        nickNameInput = findViewById(R.id.ET_editProfile_NikName);
        genderGroup = findViewById(R.id.rg_editProfile_gensiat);
        emailInput = findViewById(R.id.ET_editProfile_mail);
        nationalCodeInput = findViewById(R.id.ET_editProfile_nationalCode);
        shabaInput = findViewById(R.id.ET_editProfile_shabaCode);
        cardNoInput = findViewById(R.id.ET_editProfile_cardNo);
        shabaNoTextView = findViewById(R.id.TV_editProfile_shabaNo);
        bankUserTextView = findViewById(R.id.TV_editProfile_bankUser);
        selectProvinceLayout = findViewById(R.id.RL_editProfile_selectProvince);
        selectCityLayout = findViewById(R.id.RL_editProfile_selectCity);
        cityTextView = findViewById(R.id.TV_editProfile_showCity);
        provinceTextView = findViewById(R.id.TV_editProfile_showProvince);
        autoLocationLayout = findViewById(R.id.RL_editProfile_selectAutoLocation);
        mapLayout = findViewById(R.id.RL_editProfile_selectMap);
        addressInput = findViewById(R.id.TV_editProfile_address);
        bankNameTextView = findViewById(R.id.Tv_editProfile_bankName);
        saveButton = findViewById(R.id.im_editProfile_save);
        cardContainer = findViewById(R.id.LL_editProfile_mainCard);

        // Both gender buttons get the null_button drawable in place of the default indicator.
        // Their ids are what saveProfile reads to set the gender.
        RadioButton manButton = genderGroup.findViewById(R.id.rb_editProfile_man);
        manButton.setButtonDrawable(R.drawable.null_button);
        RadioButton femaleButton = genderGroup.findViewById(R.id.rb_editProfile_female);
        femaleButton.setButtonDrawable(R.drawable.null_button);

        // Runs before any TextWatcher below is attached, so the values it writes are not regrouped
        // by them. That is why it inserts the card dashes and picks the bank label itself. Later
        // calls from onProfileSaved run with the watchers in place.
        populateFields();


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when requestStoragePermissions reports a grant at once;
                // otherwise the error toast shows. A grant that arrives later re-clicks this
                // button through the listener in that method.
                if (requestStoragePermissions() == true) {

                    // The fragment reference wraps null, so the launch further down takes the
                    // activity branch.
                    WeakReference<Activity> activity = new WeakReference<>(EditProfile.this);
                    WeakReference<Fragment> fragment = new WeakReference<>(null);
                    Set<r.u.a.a> mimeTypes = r.u.a.a.e();

                    // reset the shared selection spec to its defaults before configuring the picker
                    r.u.a.l.a.e config = r.u.a.l.a.e.b_2.a;
                    config.a_4 = null;
                    config.b = true;
                    config.c = false;
                    config.d = r.u.a.i_2.Matisse_Zhihu;
                    config.e = 0;
                    config.f = false;
                    config.g = 1;
                    config.h = 0;
                    config.i = 0;
                    config.j = null;
                    config.k = false;
                    config.l = null;
                    config.m = 3;
                    config.n = 0;
                    config.o = 0.5F;
                    config.p = new r.u.a.j.a.a();
                    config.q = true;
                    config.s = false;
                    config.t = false;
                    config.u = Integer.MAX_VALUE;
                    config.w = true;

                    // The assignments from here on override part of the reset block just above on
                    // the same shared object; where a field is written twice, the later value
                    // stays.
                    config.a_4 = mimeTypes;
                    config.b = true;
                    config.e = -1;
                    config.c = true;
                    config.f = false;
                    // h and i were set to 0 a few lines up, so this check does not throw on this
                    // path.
                    if (config.h > 0 || config.i > 0) {
                        throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
                    }
                    config.g = 1;
                    config.k = true;
                    // The string argument is built from getPackageName(), so it follows whatever
                    // package the app is installed under.
                    config.l = new r.u.a.l.a.b(true, getPackageName()+".utility.GenericFileProvider", "story");
                    config.e = 1;
                    config.o = 0.85F;
                    config.p = new r.u.a.j.a.a();
                    config.s = false;
                    config.u = 30;
                    config.t = true;
                    config.r_3 = new EditProfileListCallback(EditProfile.this);
                    config.v = new BooleanCallback(EditProfile.this);

                    // Request code 2000 routes the picker's result to the first case in
                    // onActivityResult.
                    Activity app = activity.get();
                    if (app != null) {
                        Intent intent = new Intent(app, MatisseActivity.class);
                        Fragment frag = fragment.get();
                        if (frag != null) {
                            frag.startActivityForResult(intent, 2000);
                        } else {
                            app.startActivityForResult(intent, 2000);
                        }
                    }

                } else {
                    BindingAdapters.showProfileToast(EditProfile.this, R.string.msg_selectPicERR, EditProfile.this, 0);
                }
            }
        });

        shabaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // The summary line shows "IR " plus the field text as typed, before any regrouping
                // below. A regroup re-enters this method, which then writes the summary line again
                // from the regrouped text.
                shabaNoTextView.setText("IR " + editable.toString());
                // The text counts as well formed when it is at most 31 characters long and every
                // fifth position (indices 4, 9, 14 and so on) is a space while every other
                // position is a digit. For example, "1234 5678" passes and "12345" fails at index
                // 4.
                boolean checkFormat = false;
                if (editable.length() <= 31) {
                    checkFormat = true;
                }
                for (int i = 0; i < editable.length(); i++) {
                    checkFormat = checkFormat & ((i > 0 && (i + 1) % 5 == 0) ?
                            ' ' == editable.charAt(i) :
                            Character.isDigit(editable.charAt(i)));
                }
                // Rebuilds the text from its first 24 digits, adding a space after every fourth
                // digit except after the last one; unfilled slots still hold the zero char and are
                // skipped. "12345" becomes "1234 5", and 26 digits become six groups of four with
                // the last two dropped. Editable.replace calls afterTextChanged again, and because
                // the rebuilt text passes the check above, the recursion stops.
                if (!checkFormat) {
                    char[] fourDigits = new char[24];
                    int currentIdx = 0;
                    int length = editable.length();
                    for (int i = 0; (i < editable.length() && currentIdx < 24); i++) {
                        char ch = editable.charAt(i);
                        if (Character.isDigit(ch)) {
                            fourDigits[currentIdx++] = ch;
                        }
                    }
                    StringBuilder newStr = new StringBuilder();
                    for (int i = 0; i < 24; i++) {
                        if (fourDigits[i] != 0) {
                            newStr.append(fourDigits[i]);
                            if (i > 0 && i < 23 && (i + 1) % 4 == 0) {
                                newStr.append(' ');
                            }
                        }
                    }
                    editable.replace(0, length, newStr.toString());
                }

                // Whitespace is stripped and the text normalized so that the bank lookup indexes
                // the bare digits rather than the spaced display form.
                String input = TextUtils2.normalize(editable.toString().trim().replaceAll("\\s",""));

                // Six or more characters are needed; then indices 2 to 4 choose the entry. For
                // example, "540120000000000000000000" gives "012", the second case. Each match
                // sets the bank label and tints the card background with the matching color in
                // SRC_ATOP mode.
                if(input.length()>5) {
                    switch (input.substring(2, 5).trim()) {
                        case "011":
                            bankNameTextView.setText(R.string.label_bank_sanatmadan);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSanatmadan, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "012":
                            bankNameTextView.setText(R.string.label_bank_mellat);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorMellat, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "013":
                            bankNameTextView.setText(R.string.label_bank_refah);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorRefah, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "014":
                            bankNameTextView.setText(R.string.label_bank_maskan);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorMaskan, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "015":
                            bankNameTextView.setText(R.string.label_bank_sepah);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSepah, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "016":
                            bankNameTextView.setText(R.string.label_bank_keshavarzi);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorKeshavarzi, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "017":
                            bankNameTextView.setText(R.string.label_bank_melli);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorMelli, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "018":
                            bankNameTextView.setText(R.string.label_bank_tejarat);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorTejarat, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "019":
                            bankNameTextView.setText(R.string.label_bank_saderat);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSaderat, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "055":
                            bankNameTextView.setText(R.string.label_bank_eqtesadnovin);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorEqtesadnovin, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "058":
                            bankNameTextView.setText(R.string.label_bank_sarmayeh);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSarmayeh, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "053":
                            bankNameTextView.setText(R.string.label_bank_karafarin);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorKarafarin, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "056":
                            bankNameTextView.setText(R.string.label_bank_saman);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSaman, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "057":
                            bankNameTextView.setText(R.string.label_bank_pasargad);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorPasargad, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "060":
                            bankNameTextView.setText(R.string.label_bank_qarsolGasanehMehrIran);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorQarsolGasanehMehrIran, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "051":
                            bankNameTextView.setText(R.string.label_bank_etebaritowse);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorEtebaritowse, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "020":
                            bankNameTextView.setText(R.string.label_bank_towsesaderat);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorTowsesaderat, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "021":
                            bankNameTextView.setText(R.string.label_bank_postbanke);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorPostbanke, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "054":
                            bankNameTextView.setText(R.string.label_bank_parsian);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorParsian, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case "010":
                            bankNameTextView.setText(R.string.label_bank_jomhuriEslamiIran);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorJomhuriEslamiIran, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                        // Any three digits not listed, like input of five characters or fewer, get
                        // the generic bank label and the blue tint.
                        default:
                            bankNameTextView.setText(R.string.label_bank);
                            cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorBlue, null), PorterDuff.Mode.SRC_ATOP);
                            break;
                    }
                }else {
                    bankNameTextView.setText(R.string.label_bank);
                    cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorBlue, null), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each name watcher passes the current text of the other field, so the card holder
                // line follows whichever field changed.
                setBankUserName(EditProfile.this, editable.toString(), familyInput.getText().toString());
            }
        });

        familyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBankUserName(EditProfile.this, nameInput.getText().toString(), editable.toString());
            }
        });

        cardNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A change is rejected when any dash-separated group holds more than four
                // characters, and lastCardNo is written back. That setText re-enters this watcher
                // with text that passes. Before any change has been accepted, lastCardNo is null
                // and the field is emptied.
                boolean flag = true;
                String str = cardNoInput.getText().toString();
                String[] ourStrs = str.split("-");

                for(int i3 = 0; i3 < ourStrs.length; i3++)
                {
                    if(ourStrs[i3].length() > 4)
                    {
                        flag = false;
                    }
                }
                if(flag)
                {
                    // Each accepted change installs a new key listener in place of the previous
                    // one. It only records a delete key and returns false, so the key still
                    // reaches the field.
                    cardNoInput.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_DEL) {
                                deleteKeyPressed = 1;
                            }
                            return false;
                        }
                    });

                    // With no delete pending, a dash is appended when the length is 4, 9 or 14 and
                    // there are at most three groups, so "1234" becomes "1234-". At 19 characters,
                    // the four groups stop any further dash. The appended dash re-enters this
                    // watcher at a length that is no longer one short of a multiple of five.
                    if(deleteKeyPressed == 0)
                    {

                        if ((cardNoInput.getText().length() + 1) % 5 == 0) {
                            if (cardNoInput.getText().toString().split("-").length <= 3) {
                                cardNoInput.setText(cardNoInput.getText() + "-");
                                cardNoInput.setSelection(cardNoInput.getText().length());
                            }
                        }

                        lastCardNo = cardNoInput.getText().toString();

                    } else {
                        lastCardNo = cardNoInput.getText().toString();
                        deleteKeyPressed = 0;
                    }
                }
                else
                {
                    cardNoInput.setText(lastCardNo);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        selectProvinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a province resets the city. selectedCity becomes null, the city label
                // returns to its prompt, and the address becomes the province title plus an Arabic
                // comma, ready for the city title to be appended.
                DialogMenu dialog = DialogMenu.newInstance(2,"",new DialogMenu.OnMenuItemSelectedListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onItemSelected(ItemMenuModel item) {
                        selectedProvince = item;
                        BindingAdapters.setMenuItemTitle(item,provinceTextView);
                        addressInput.setText(TextUtils2.localize(item.getTitle()+"،"));
                        selectedCity = null;
                        cityTextView.setText(getString(R.string.label_selectCity));
                    }
                });
                dialog.show(getSupportFragmentManager(), null);
            }
        });

        selectCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected province is serialized with Gson and passed to the menu dialog as
                // its list argument. Without a province, or when the JSON is empty or "{}", the
                // select-city toast appears instead.
                Gson json = new Gson();
                if(selectedProvince != null) {
                    String city_list = json.toJson(selectedProvince);
                    if(city_list != null) {
                        if(!city_list.equals("")) {
                            if(!city_list.equals("{}")) {
                                DialogMenu dialog = DialogMenu.newInstance(3,city_list,new DialogMenu.OnMenuItemSelectedListener() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onItemSelected(ItemMenuModel item) {
                                        selectedCity = item;
                                        BindingAdapters.setMenuItemTitle(item,cityTextView);
                                        // The city title is appended to the trimmed address text,
                                        // so right after a province choice the field reads
                                        // province, comma, city. Picking another city appends
                                        // again to whatever the field then holds.
                                        addressInput.setText(TextUtils2.localize(addressInput.getText().toString().trim()+item.getTitle()));
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), null);
                            } else {
                                BindingAdapters.showProfileToast(EditProfile.this, R.string.msg_selectCity, EditProfile.this, 0);
                            }
                        } else {
                            BindingAdapters.showProfileToast(EditProfile.this, R.string.msg_selectCity, EditProfile.this, 0);
                        }
                    } else {
                        BindingAdapters.showProfileToast(EditProfile.this, R.string.msg_selectCity, EditProfile.this, 0);
                    }
                } else {
                    BindingAdapters.showProfileToast(EditProfile.this, R.string.msg_selectCity, EditProfile.this, 0);
                }
            }
        });

        autoLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog goes up first. It is hidden later by
                // fillLocationFromCoordinates, by locationSelector receiving nulls, or by the fix
                // and settings callbacks.
                toggleProgressDialog(true);

                // Under a lock on the activity, the code either builds and connects a new client,
                // whose onConnected leads to the permission check, or runs that check directly on
                // the existing client.
                synchronized (EditProfile.this) {
                    if (apiClient == null) {
                        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(EditProfile.this);
                        // enableAutoManage ties the client to this activity's lifecycle, with
                        // client id 0 and this activity as the unresolved-failure listener.
                        builder.enableAutoManage(EditProfile.this, 0, EditProfile.this);
                        builder.addConnectionCallbacks(EditProfile.this);
                        builder.addOnConnectionFailedListener(EditProfile.this);
                        builder.addApi(LocationServices.API);
                        apiClient = builder.build();
                        apiClient.connect();
                    } else {
                        checkLocationPermission();
                    }
                }

                // Assigned after the connection or permission step has started. Those steps finish
                // later through callbacks, which then call this listener.
                locationSelector = new LocationSelectListener() {
                    @Override
                    public void onLocationSelected(Double latitude, Double longitude) {

                        // Non-null coordinates are stored as "lat|lng" and geocoded; for example,
                        // 35.7 and 51.4 become "35.7|51.4". Nulls mean the lookup failed or was
                        // refused, and they only hide the progress dialog.
                        if(latitude != null && longitude != null) {
                            latLng = latitude + "|" + longitude;
                            fillLocationFromCoordinates(latitude, longitude);

                        } else {
                            toggleProgressDialog(false);
                        }
                    }
                };
            }
        });

        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 comes back in onActivityResult, which expects a "latLng" extra
                // in the same "lat|lng" form.
                Intent mapIntent = new Intent(EditProfile.this, MapActivity.class);
                startActivityForResult(mapIntent, 10);
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile(EditProfile.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2000:
                if(resultCode ==  Activity.RESULT_OK) {
                    // Runs the same storage check as the avatar button; without a grant the
                    // selection is ignored and the error toast shows.
                    if (requestStoragePermissions()) {
                        // Only the first selected Uri is used. The content provider's display name
                        // names the local copy, and new File(...).getName() keeps only its last
                        // path element.
                        List<Uri> mSelected = data.getParcelableArrayListExtra("extra_result_selection");
                        if (mSelected != null && mSelected.size() > 0) {

                            Uri uri = mSelected.get(0);
                            Cursor cursor = this.getContentResolver().query(uri,null,null,null,null);
                            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                            cursor.moveToFirst();

                            String name = new File(cursor.getString(nameIndex)).getName();
                            String size = Long.toString(cursor.getLong(sizeIndex));
                            cursor.close();

                            File file = new File(getFilesDir(), name);
                            try{
                                // The copy's canonical path must lie inside getFilesDir(), or an
                                // IOException is thrown. Like any other copy failure, that
                                // exception is only logged, and the code after the catch continues
                                // with the same path.
                                if (!file.getCanonicalPath().startsWith(getFilesDir().getCanonicalPath() + File.separator)) {
                                    throw new IOException("Invalid file name: " + name);
                                }
                                InputStream inputStream = this .getContentResolver().openInputStream(uri);
                                FileOutputStream fileOutputStream = new FileOutputStream(file);

                                int read = 0;
                                // The buffer is capped at 1 * 1024 * 1024 = 1,048,576 bytes and is
                                // otherwise sized from available(), or the cap when that is 0.
                                int maxBufferSize = 1 * 1024 * 1024;
                                int bytesAvailable = inputStream. available ();

                                int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, maxBufferSize) : maxBufferSize;

                                final byte[] buffers = new byte[bufferSize];
                                // Copies until read returns -1. Each write uses only the count
                                // just read, so a short final read writes no leftover buffer
                                // bytes.
                                while ((read = inputStream.read(buffers)) != -1) {
                                    fileOutputStream.write(buffers, 0, read);
                                }
                                inputStream.close();
                                fileOutputStream.close();

                            }
                            catch (Exception e) {
                                Log.e("Exception", e.getMessage());
                            }

                            // When d.I returns non-null, its file becomes avatarFile instead of
                            // the plain copy. Either file is shown in the avatar view, and
                            // saveProfile later puts it on the UserModel through setAddressImage.
                            String filePath = file.getPath();
                            File compressImage = d.I(this, filePath);

                            if(compressImage != null) {
                                avatarFile = compressImage;
                                Glide.with(this).load(avatarFile.getAbsoluteFile()).into(avatarView);
                            } else {
                                avatarFile = new File(filePath);
                                Glide.with(this).load(avatarFile.getAbsoluteFile()).into(avatarView);
                            }
                        }
                    } else {
                        BindingAdapters.showProfileToast(EditProfile.this, R.string.msg_selectPicERR, EditProfile.this, 0);
                    }
                }
                break;

            case 10:
                if(resultCode ==  Activity.RESULT_OK) {
                    // The extra is split at its first vertical bar, so "35.7|51.4" gives 35.7 and
                    // 51.4. A part that is not a number makes parseDouble throw. latLng is
                    // overwritten even when the value has no bar, but only a value with a bar
                    // starts a lookup.
                    if(data != null && data.getStringExtra("latLng") != null) {
                        latLng = data.getStringExtra("latLng");
                        if(latLng.contains("|")) {
                            toggleProgressDialog(true);

                            String latitude = latLng.substring(0, latLng.indexOf("|"));
                            String longitude = latLng.substring(latLng.indexOf("|") + 1);
                            fillLocationFromCoordinates(Double.parseDouble(latitude), Double.parseDouble(longitude));
                        }
                    }
                }
                break;

            // Outcome of the settings resolution. Acceptance runs startLocationUpdates again, and
            // a cancel reports nulls through locationSelector and shows the auto-location error;
            // other result codes do nothing.
            case 3:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        locationSelector.onLocationSelected(null, null);
                        Toast.makeText(this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // d.b() is called only while both storage permissions are held.
        if(hasStoragePermissions()){
            d.b();
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // stopAutoManage runs before disconnect to detach the client from this activity. The field
        // stays non-null, so startLocationUpdates later sees a disconnected client and builds a
        // new one.
        if(apiClient != null) {
            apiClient.stopAutoManage(this);
            apiClient.disconnect();
        }
        super.onPause();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(ContextCompat.checkSelfPermission(EditProfile.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            locationSelector.onLocationSelected(null, null);
            Toast.makeText(this, getResources().getString(R.string.msg_autoLocationERR), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Below API 23, permissions are granted at install time, so this returns true. From API 23 on,
     * both read and write external storage must be granted.
     */
    public boolean hasStoragePermissions() {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }else {
            return true;
        }
    }
    /**
     * The one-element array lets the anonymous listener write its result back. The method returns
     * whatever the array holds at the moment check() returns.
     * A grant that arrives later, from the permission dialog, taps the avatar button again so the
     * picker opens.
     */
    public final boolean requestStoragePermissions() {
        final boolean[] hasPermission = {false};
        final boolean[] checkReturned = {false};
        Dexter.withActivity(EditProfile.this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            hasPermission[0] = true;
                            if (checkReturned[0]) {
                                setImageButton.performClick();
                            }

                        } else {
                            hasPermission[0] = false;

                        }
                    }
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
        checkReturned[0] = true;
        return hasPermission[0];
    }

    /**
     * With fine location granted, the flow goes straight on to startLocationUpdates. Otherwise the
     * request uses code 4, and its answer arrives in onRequestPermissionsResult. The list holds
     * exactly one permission at that point, so the emptiness check passes.
     */
    public final void checkLocationPermission() {

        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if(locationPermission == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            }
        }

    }

    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    public final void populateFields() {
        // With no stored user, nothing is filled and only the card container visibility at the end
        // is set.
        if(sessionStore.getUser() != null) {
            UserModel userModel = sessionStore.getUser();
            if(userModel != null) {

                // The avatar URL is ApiConfig.imageUrl followed by the stored image name; the user
                // placeholder shows while loading and on error.
                Glide.with(this).load(ApiConfig.imageUrl + userModel.getUserImage()).error(AppCompatResources.getDrawable(this, R.drawable.placeholder_user)).placeholder(AppCompatResources.getDrawable(this, R.drawable.placeholder_user)).into(avatarView);

                String firstName = userModel.getFirstName();
                String lastName = userModel.getLastName();

                // The first name is filled only when the last name is present too, while the last
                // name is filled on its own.
                if(firstName != null && lastName != null) {
                    nameInput.setText(TextUtils2.localize(firstName));
                }

                if(lastName != null) {
                    familyInput.setText(TextUtils2.localize(lastName));
                }

                if(userModel.getUsername() != null) {
                    phoneUserInput.setText(TextUtils2.localize(userModel.getUsername()));
                }

                if(userModel.getNikName() != null) {
                    nickNameInput.setText(TextUtils2.localize(userModel.getNikName()));
                }

                if(userModel.getPhone() != null) {
                    phoneInput.setText(TextUtils2.localize(userModel.getPhone()));
                }

                if(userModel.getEmail() != null) {
                    emailInput.setText(TextUtils2.localize(userModel.getEmail()));
                }

                if(userModel.getIRNational() != null) {
                    nationalCodeInput.setText(TextUtils2.localize(userModel.getIRNational()));
                }

                if(userModel.getCertNo() != null) {
                    // ".{4}(?!$)" inserts a dash after every four characters except at the end, so
                    // "1234567890123456" becomes "1234-5678-9012-3456", the layout the card
                    // watcher builds by hand.
                    cardNoInput.setText(TextUtils2.localize(userModel.getCertNo().replaceAll(".{4}(?!$)", "$0-")));
                }

                // A value without "IR" goes onto the summary line as stored and into the field
                // prefixed with "IR "; a value containing it goes into the field from index 2 on.
                // On the first call no shaba watcher is attached yet, so the field keeps this
                // text. On later calls the watcher regroups it, and in the first branch its
                // summary line replaces the one just set.
                if(userModel.getIBAN() != null) {
                    if(!userModel.getIBAN().contains("IR")) {
                        shabaNoTextView.setText(TextUtils2.localize(userModel.getIBAN()));
                        shabaInput.setText(TextUtils2.localize("IR "+userModel.getIBAN()));
                    } else {
                        shabaInput.setText(TextUtils2.localize(userModel.getIBAN().substring(2)));
                        shabaNoTextView.setText(TextUtils2.localize(userModel.getIBAN()));
                    }

                    // Indices 2 to 4 of the whitespace-free stored value, without its "IR"
                    // prefix, choose the label and tint from the same table as the shaba watcher.
                    String bankNumber = TextUtils2.normalize(userModel.getIBAN().trim().replaceAll("\\s", "").replace("IR", ""));

                    // Five characters or fewer leave the generic bank label and blue tint, as in
                    // the shaba watcher.
                    if(bankNumber.length()>5) {
                        switch (bankNumber.substring(2,5).trim()) {
                            case "011":
                                bankNameTextView.setText(R.string.label_bank_sanatmadan);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSanatmadan, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "012":
                                bankNameTextView.setText(R.string.label_bank_mellat);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorMellat, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "013":
                                bankNameTextView.setText(R.string.label_bank_refah);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorRefah, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "014":
                                bankNameTextView.setText(R.string.label_bank_maskan);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorMaskan, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "015":
                                bankNameTextView.setText(R.string.label_bank_sepah);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSepah, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "016":
                                bankNameTextView.setText(R.string.label_bank_keshavarzi);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorKeshavarzi, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "017":
                                bankNameTextView.setText(R.string.label_bank_melli);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorMelli, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "018":
                                bankNameTextView.setText(R.string.label_bank_tejarat);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorTejarat, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "019":
                                bankNameTextView.setText(R.string.label_bank_saderat);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSaderat, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "055":
                                bankNameTextView.setText(R.string.label_bank_eqtesadnovin);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorEqtesadnovin, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "058":
                                bankNameTextView.setText(R.string.label_bank_sarmayeh);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSarmayeh, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "053":
                                bankNameTextView.setText(R.string.label_bank_karafarin);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorKarafarin, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "056":
                                bankNameTextView.setText(R.string.label_bank_saman);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorSaman, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "057":
                                bankNameTextView.setText(R.string.label_bank_pasargad);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorPasargad, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "060":
                                bankNameTextView.setText(R.string.label_bank_qarsolGasanehMehrIran);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorQarsolGasanehMehrIran, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "051":
                                bankNameTextView.setText(R.string.label_bank_etebaritowse);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorEtebaritowse, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "020":
                                bankNameTextView.setText(R.string.label_bank_towsesaderat);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorTowsesaderat, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "021":
                                bankNameTextView.setText(R.string.label_bank_postbanke);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorPostbanke, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "054":
                                bankNameTextView.setText(R.string.label_bank_parsian);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorParsian, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case "010":
                                bankNameTextView.setText(R.string.label_bank_jomhuriEslamiIran);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorJomhuriEslamiIran, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                            default:
                                bankNameTextView.setText(R.string.label_bank);
                                cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorBlue, null), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }else {
                        bankNameTextView.setText(R.string.label_bank);
                        cardLayout.getBackground().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.colorBlue, null), PorterDuff.Mode.SRC_ATOP);
                    }
                }


                // The card holder line shows first and last name only when both exist; otherwise
                // it shows the username, passed through localize.
                if(firstName != null && lastName != null) {
                    bankUserTextView.setText(TextUtils2.localize(firstName + " " + lastName));
                }else {
                    bankUserTextView.setText(TextUtils2.localize(userModel.getUsername()));
                }

                if(userModel.getAddress() != null) {
                    addressInput.setText(TextUtils2.localize(userModel.getAddress()));
                }

                // true checks the man button and false the female one; a null gender leaves both
                // buttons as laid out. When a gender is stored, the address field is also set
                // again from the stored address.
                if(userModel.getGender() != null) {
                    if(userModel.getGender())
                    {
                        RadioButton manGender = genderGroup.findViewById(R.id.rb_editProfile_man);
                        manGender.setChecked(true);
                        RadioButton femaleyGender = genderGroup.findViewById(R.id.rb_editProfile_female);
                        femaleyGender.setChecked(false);
                    } else {
                        RadioButton manGender = genderGroup.findViewById(R.id.rb_editProfile_man);
                        manGender.setChecked(false);
                        RadioButton femaleyGender = genderGroup.findViewById(R.id.rb_editProfile_female);
                        femaleyGender.setChecked(true);
                    }
                    addressInput.setText(TextUtils2.localize(userModel.getAddress()));
                }

                // A stored "lat|lng" value such as "35.7|51.4" is geocoded again, and a matching
                // response overwrites the address field; a non-empty value without a bar changes
                // nothing. An empty value falls back to parsing the stored address. Double.valueOf
                // throws on a part that is not a number.
                if(userModel.getLocation() != null) {
                    if(!userModel.getLocation().isEmpty()) {
                        if(userModel.getLocation().contains("|")) {
                            final String latitude = userModel.getLocation().split("\\|")[0].trim();
                            final String longitude = userModel.getLocation().split("\\|")[1].trim();

                            fillLocationFromCoordinates(Double.valueOf(latitude), Double.valueOf(longitude));
                        }
                    } else {
                        if(userModel.getAddress() != null) {
                            String address = userModel.getAddress();
                            String state ="", city = "", neighbourhood = "";
                            // The address is split on the Arabic comma. The first part, with the
                            // literal word removed and trimmed, is the province name, and the
                            // second part is the city. Without a comma the whole address is
                            // treated as the province, and the city stays empty.
                            if(address.contains("،")) {
                                String[] addressSets =  address.split("،");

                                if (addressSets.length > 0)
                                    state = addressSets[0].replaceAll("استان", "").trim();

                                if (addressSets.length > 1)
                                    city = addressSets[1].trim();

                                if (addressSets.length > 2) {
                                    neighbourhood = addressSets[2].trim();
                                }
                            }else {
                                String[] addressSets =  address.split("،");

                                if (addressSets.length > 0)
                                    state = addressSets[0].replaceAll("استان", "").trim();
                            }

                            // A province matches only a menu item whose title equals the
                            // label_province text followed by the parsed name; the city is then
                            // searched in that province's city list.
                            ItemMenuModel selectedStateIndex = findItemByTitle(getString(R.string.label_province)+state, MyApp.secondaryMenuItems);

                            if (selectedStateIndex != null) {
                                ItemMenuModel selectedCityIndex = findItemByTitle(BindingAdapters.concatThree("", city, ""), selectedStateIndex.getCitys());

                                // Both lookups must succeed before anything is selected. The
                                // address field is then rewritten as province, Arabic comma, city,
                                // dropping any further stored parts.
                                if (selectedCityIndex != null) {
                                    selectedProvince = selectedStateIndex;
                                    BindingAdapters.setMenuItemTitle(selectedProvince,provinceTextView);
                                    selectedCity = selectedCityIndex;
                                    BindingAdapters.setMenuItemTitle(selectedCity,cityTextView);
                                    addressInput.setText(TextUtils2.localize(selectedProvince.getTitle().trim() + "،" + selectedCity.getTitle().trim()));
                                    toggleProgressDialog(false);
                                } else {
                                    toggleProgressDialog(false);
                                    if(progressDialog.isVisible()) {
                                        BindingAdapters.showProfileToast(this, R.string.error_response_location, this, 0);
                                    }
                                }
                            } else {
                                toggleProgressDialog(false);
                                if(progressDialog.isVisible()) {
                                    BindingAdapters.showProfileToast(this, R.string.error_response_location, this, 0);
                                }
                            }
                        } else {
                            toggleProgressDialog(false);
                            if(progressDialog.isVisible()) {
                                BindingAdapters.showProfileToast(this, R.string.error_response_location, this, 0);
                            }
                        }
                    }
                } else {
                    // Same address parsing and lookup as the empty-location branch above, here for
                    // a user with no stored location at all.
                    if(userModel.getAddress() != null) {
                        String address = userModel.getAddress();
                        String state ="", city = "", neighbourhood = "";
                        if(address.contains("،")) {
                            String[] addressSets =  address.split("،");

                            if (addressSets.length > 0)
                                state = addressSets[0].replaceAll("استان", "").trim();

                            if (addressSets.length > 1)
                                city = addressSets[1].trim();

                            if (addressSets.length > 2) {
                                neighbourhood = addressSets[2].trim();
                            }
                        }else {
                            String[] addressSets =  address.split("،");

                            if (addressSets.length > 0)
                                state = addressSets[0].replaceAll("استان", "").trim();
                        }

                        ItemMenuModel selectedStateIndex = findItemByTitle(getString(R.string.label_province)+state, MyApp.secondaryMenuItems);

                        if (selectedStateIndex != null) {
                            ItemMenuModel selectedCityIndex = findItemByTitle(BindingAdapters.concatThree("", city, ""), selectedStateIndex.getCitys());

                            if (selectedCityIndex != null) {
                                selectedProvince = selectedStateIndex;
                                BindingAdapters.setMenuItemTitle(selectedProvince,provinceTextView);
                                selectedCity = selectedCityIndex;
                                BindingAdapters.setMenuItemTitle(selectedCity,cityTextView);
                                addressInput.setText(TextUtils2.localize(selectedProvince.getTitle().trim() + "،" + selectedCity.getTitle().trim()));
                                toggleProgressDialog(false);
                            } else {
                                toggleProgressDialog(false);
                                if(progressDialog.isVisible()) {
                                    BindingAdapters.showProfileToast(this, R.string.error_response_location, this, 0);
                                }
                            }
                        } else {
                            toggleProgressDialog(false);
                            if(progressDialog.isVisible()) {
                                BindingAdapters.showProfileToast(this, R.string.error_response_location, this, 0);
                            }
                        }
                    } else {
                        toggleProgressDialog(false);
                        if(progressDialog.isVisible()) {
                            BindingAdapters.showProfileToast(this, R.string.error_response_location, this, 0);
                        }
                    }
                }
            }
        }
        // Runs whether or not a user is stored; the card container is shown only when
        // MyApp.debugMode is set.
        if(MyApp.debugMode){
            cardContainer.setVisibility(View.VISIBLE);
        }else {
            cardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Showing makes the dialog non-cancelable first. Hiding dismisses it only while it is visible,
     * so hiding a dialog that is not up does nothing.
     */
    public final void toggleProgressDialog(boolean show) {
        if(progressDialog != null) {
            if(show) {
                progressDialog.setCancelable(false);
                progressDialog.show(getSupportFragmentManager(), null);
            } else {
                if(progressDialog.isVisible()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Digests the string's bytes in the platform default charset and writes each byte as hex
     * without zero padding, so 0x0A gives "a" and 0xFF gives "ff". findItemByTitle compares two
     * such strings for equality.
     */
    public static String md5(String st) throws NoSuchAlgorithmException
    {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");

        messageDigest.update(st.getBytes());

        byte[] digest = messageDigest.digest();

        StringBuffer hexString = new StringBuffer();
        for (byte aDigest : digest) {
            hexString.append(Integer.toHexString(0xFF & aDigest));
        }

        return hexString.toString();
    }

    /**
     * Returns the first item whose trimmed title hashes the same as the trimmed text, or null when
     * none does or the list is empty. A hashing failure is printed, and that item is skipped.
     */
    public ItemMenuModel findItemByTitle(String text, List<ItemMenuModel> list) {
        for (ItemMenuModel item: list) {
            try {
                if(md5(item.getTitle().trim()).equals(md5(text.trim()))) {
                    return item;
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Shown below API 23 when the settings check needs a resolution. The positive button opens the
     * system location settings, and cancel only closes the dialog.
     */
    public void showGpsSettingsDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditProfile.this);

        dialogBuilder.setTitle(getString(R.string.label_dialog_title_gps));
        dialogBuilder.setMessage(getString(R.string.label_dialog_messeage_gps));
        dialogBuilder.setPositiveButton(getString(R.string.label_dialog_positive), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Reverse-geocodes asynchronously with ApiConfig.locationKey. When both the province and the
     * city match, they become the selections, and the address reads province, Arabic comma, city,
     * Arabic comma, the geocoded address. Every branch inside onResponse hides the progress
     * dialog.
     */
    public final void fillLocationFromCoordinates(double latitude, double longitude) {
        apiService.service.reverseGeocode(latitude, longitude, ApiConfig.locationKey).enqueue(new ApiCallback<com.dratara.app.main.pageAds.dialogFilter.model.Location>(EditProfile.this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<com.dratara.app.main.pageAds.dialogFilter.model.Location> call, Response<com.dratara.app.main.pageAds.dialogFilter.model.Location> response) {
                // Only status 200 passes both checks, since isSuccessful also covers the rest of
                // the 2xx range; a 201, for example, takes the error branch.
                if(response.code() == 200) {
                    if(response.isSuccessful()) {
                        if(response.body() != null) {
                            // The response's province is prefixed with the label_province text
                            // before matching, the same way populateFields prefixes the province
                            // it parses from the address.
                            ItemMenuModel selectedStateIndex = findItemByTitle(getString(R.string.label_province)+response.body().getResult().getProvince(), MyApp.secondaryMenuItems);
                            if (selectedStateIndex != null) {
                                ItemMenuModel selectedCityIndex = findItemByTitle(response.body().getResult().getCity()+"", selectedStateIndex.getCitys());
                                if (selectedCityIndex != null) {
                                    selectedProvince = selectedStateIndex;
                                    BindingAdapters.setMenuItemTitle(selectedProvince,provinceTextView);
                                    selectedCity = selectedCityIndex;
                                    BindingAdapters.setMenuItemTitle(selectedCity,cityTextView);
                                    addressInput.setText(TextUtils2.localize(selectedProvince.getTitle().trim() + "،" + selectedCity.getTitle().trim() + "،" + response.body().getResult().getAddress()));

                                    toggleProgressDialog(false);
                                } else {
                                    toggleProgressDialog(false);
                                    if(progressDialog.isVisible()) {
                                        BindingAdapters.showProfileToast(EditProfile.this, R.string.error_response_location, EditProfile.this, 0);
                                    }
                                }
                            } else {
                                toggleProgressDialog(false);
                                if(progressDialog.isVisible()) {
                                    BindingAdapters.showProfileToast(EditProfile.this, R.string.error_response_location, EditProfile.this, 0);
                                }
                            }
                        } else {
                            toggleProgressDialog(false);
                            if(progressDialog.isVisible()) {
                                BindingAdapters.showProfileToast(EditProfile.this, R.string.error_response_location, EditProfile.this, 0);
                            }
                        }
                    } else {
                        toggleProgressDialog(false);
                        if(progressDialog.isVisible()) {
                            BindingAdapters.showProfileToast(EditProfile.this, R.string.error_response_location, EditProfile.this, 0);
                        }
                    }
                } else {
                    toggleProgressDialog(false);
                    if(progressDialog.isVisible()) {
                        BindingAdapters.showProfileToast(EditProfile.this, R.string.error_response_location, EditProfile.this, 0);
                    }
                }
            }
        });
    }

    /**
     * Runs the upload on a new ProfileUploadThread with this activity and the model; nothing here
     * waits for it.
     */
    public static void submitProfile(EditProfile profile, UserModel userModel) {
        new ProfileUploadThread(profile, userModel).start();
    }

    /**
     * Validates in a fixed order and stops at the first failure, marking only that field with
     * setError: name, family, phone, email, national code, card number, then shaba. Names need at
     * least two characters, and empty and one-character names get different messages. Once
     * everything passes, ProgressDialogThread starts, and the model is handed over after 1000 ms:
     * to ProfileSaveRunnable for a 24-digit shaba, or to ProfileSaveTask when the shaba field is
     * empty.
     */
    public static void saveProfile(EditProfile profile) {
        UserModel userModel = new UserModel();
        if(profile.nameInput.getText().length() > 0) {
            if(profile.nameInput.getText().length() != 1) {
                userModel.setFirstName(profile.nameInput.getText().toString().trim());
                if (profile.familyInput.getText().length() > 0) {
                    if (profile.familyInput.getText().length() != 1) {
                        userModel.setLastName(profile.familyInput.getText().toString().trim());
                        // An empty phone passes. Eleven characters pass only when they start with
                        // 0 then 9, in ASCII or Extended Arabic-Indic digits, as in "09121234567".
                        // Eight characters pass with any content, and every other length fails.
                        String phone = TextUtils2.normalize(profile.phoneInput.getText().toString());
                        boolean phoneValid;
                        if (phone.isEmpty()) {
                            phoneValid = true;
                        } else if (phone.length() == 11) {
                            String firstDigit = Character.toString(phone.charAt(0));
                            String secondDigit = Character.toString(phone.charAt(1));
                            phoneValid = (firstDigit.compareTo("0") == 0 && secondDigit.compareTo("9") == 0)
                                    || (firstDigit.compareTo("۰") == 0 && secondDigit.compareTo("۹") == 0);
                        } else {
                            phoneValid = phone.length() == 8;
                        }
                        if (phoneValid) {
                            if (!BindingAdapters.isTextEmpty(profile.phoneInput)) {
                                userModel.setPhone(TextUtils2.normalize(profile.phoneInput.getText().toString().trim()));
                            } else {
                                userModel.setPhone(null);
                            }
                            String email = TextUtils2.normalize(profile.emailInput.getText().toString());
                            if (email.isEmpty() || Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\."+ "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z"+ "A-Z]{2,7}$").matcher(email).matches()) {
                                if (!BindingAdapters.isTextEmpty(profile.emailInput)) {
                                    userModel.setEmail(TextUtils2.normalize(profile.emailInput.getText().toString().trim()));
                                } else {
                                    userModel.setEmail(null);
                                }
                                String nationalCode = TextUtils2.normalize(profile.nationalCodeInput.getText().toString());
                                // A non-empty national code must be exactly ten characters and
                                // may start with "0".
                                if (nationalCode.isEmpty() || nationalCode.length() == 10) {
                                    if (!BindingAdapters.isTextEmpty(profile.nationalCodeInput)) {
                                        userModel.setIRNational(TextUtils2.normalize(profile.nationalCodeInput.getText().toString().trim()));
                                    } else {
                                        userModel.setIRNational(null);
                                    }
                                    String cardNo = profile.cardNoInput.getText().toString();
                                    // Dashes are stripped before counting, so
                                    // "1234-5678-9012-3456" has 16 digits and passes, an empty
                                    // field passes, and any other count fails. The model gets the
                                    // number without dashes.
                                    if (cardNo == null || cardNo.trim().replaceAll("-", "").length() == 16 || cardNo.trim().replaceAll("-", "").length() == 0) {
                                        if (!BindingAdapters.isTextEmpty(profile.cardNoInput)) {
                                            userModel.setCertNo(TextUtils2.normalize(profile.cardNoInput.getText().toString().trim().replaceAll("-", "").trim()));
                                        } else {
                                            userModel.setCertNo(null);
                                        }
                                        // Whitespace is removed before counting. Exactly 24
                                        // characters, such as six groups of four, are sent as "IR"
                                        // plus the digits. An empty field takes the branch with a
                                        // null IBAN, and any other count marks the field and sends
                                        // nothing.
                                        if (profile.shabaInput.getText().toString().trim().replaceAll("\\s","").length() > 0) {
                                            if (profile.shabaInput.getText().toString().trim().replaceAll("\\s","").length() == 24) {

                                                new ProgressDialogThread(profile).start();

                                                userModel.setIBAN(TextUtils2.normalize("IR" + profile.shabaInput.getText().toString().trim().replaceAll("\\s", "")));
                                                if (profile.selectedProvince != null) {
                                                    if (profile.selectedCity != null) {
                                                        // The address is province and city joined by the
                                                        // Arabic comma only when both are chosen, and null
                                                        // otherwise. Text typed into the address field
                                                        // itself is not what gets saved.
                                                        userModel.setAddress(profile.selectedProvince.getTitle() + "،" + profile.selectedCity.getTitle());
                                                    } else {
                                                        userModel.setAddress(null);
                                                    }
                                                } else {
                                                    userModel.setAddress(null);
                                                }

                                                // The picked avatar file, or null when none was
                                                // picked, goes on the model through setAddressImage.
                                                userModel.setAddressImage(profile.avatarFile);
                                                // A checked man button maps to true, a checked
                                                // female button to false, and no checked button to
                                                // null.
                                                switch (profile.genderGroup.getCheckedRadioButtonId()) {
                                                    case R.id.rb_editProfile_man:
                                                        userModel.setGender(true);
                                                        break;
                                                    case R.id.rb_editProfile_female:
                                                        userModel.setGender(false);
                                                        break;
                                                    default:
                                                        userModel.setGender(null);
                                                }
                                                userModel.setNikName(!BindingAdapters.isTextEmpty(profile.nickNameInput)?TextUtils2.localize(profile.nickNameInput.getText().toString().trim()):null);


                                                // new Handler() uses the calling main thread's
                                                // looper, so the save runnable runs there one second
                                                // after the progress thread starts.
                                                new Handler().postDelayed(new ProfileSaveRunnable(profile, userModel), 1000);

                                            } else {
                                                profile.shabaInput.setError(profile.getString(R.string.msg_error_shabacode));
                                            }
                                        } else {
                                            new ProgressDialogThread(profile).start();

                                            userModel.setIBAN(null);
                                            if (profile.selectedProvince != null) {
                                                if (profile.selectedCity != null) {
                                                    userModel.setAddress(profile.selectedProvince.getTitle() + "،" + profile.selectedCity.getTitle());
                                                } else {
                                                    userModel.setAddress(null);
                                                }
                                            } else {
                                                userModel.setAddress(null);
                                            }

                                            userModel.setAddressImage(profile.avatarFile);
                                            switch (profile.genderGroup.getCheckedRadioButtonId()) {
                                                case R.id.rb_editProfile_man:
                                                    userModel.setGender(true);
                                                    break;
                                                case R.id.rb_editProfile_female:
                                                    userModel.setGender(false);
                                                    break;
                                                default:
                                                    userModel.setGender(null);
                                            }
                                            userModel.setNikName(!BindingAdapters.isTextEmpty(profile.nickNameInput)?TextUtils2.localize(profile.nickNameInput.getText().toString().trim()):null);


                                            // Same model building as the shaba branch above, but
                                            // with a null IBAN and ProfileSaveTask as the
                                            // receiver.
                                            new Handler().postDelayed(new ProfileSaveTask(profile, userModel), 1000);
                                        }
                                    } else {
                                        profile.cardNoInput.setError(profile.getString(R.string.msg_error_cardNo));
                                    }
                                } else {
                                    profile.nationalCodeInput.setError(profile.getString(R.string.msg2_error_nationalCode));
                                }
                            } else {
                                profile.emailInput.setError(profile.getString(R.string.msg_error_email));
                            }
                        } else {
                            profile.phoneInput.setError(profile.getString(R.string.msg2_error_number));
                        }
                    } else {
                        profile.familyInput.setError(profile.getString(R.string.msg2_error_family));
                    }
                } else {
                    profile.familyInput.setError(profile.getString(R.string.msg1_error_family));
                }
            } else {
                profile.nameInput.setError(profile.getString(R.string.msg2_error_name));
            }
        } else {
            profile.nameInput.setError(profile.getString(R.string.msg1_error_name));
        }
    }

    /**
     * A null name, or two empty names, gives the default holder label. Otherwise first and last
     * name are joined by a space, so "x" and "" show "x " with a trailing space.
     */
    public static void setBankUserName(EditProfile profile, String firstName, String lastName) {
        if(firstName != null && lastName != null) {
            if(firstName.length() > 0 || lastName.length() > 0) {
                profile.bankUserTextView.setText(TextUtils2.localize(firstName + " " + lastName));
            } else {
                profile.bankUserTextView.setText(R.string.label__default_user);
            }
        }else {
            profile.bankUserTextView.setText(R.string.label__default_user);
        }
    }

    /**
     * sessionStore.clear() runs before the user JSON is saved, and the panel JSON is saved only
     * when a panel came back. The form is then refilled, this time with the watchers attached, the
     * live Profile and PageSetting instances refresh when present, the loading dialog is
     * dismissed, and ExitEditProfileTask runs 100 ms later.
     */
    public static void onProfileSaved(EditProfile profile, UserModel userModel, CurrentPanelModel currentPanelModel) {
        String userJson = BindingAdapters.toJson(userModel);
        String panelJson;

        profile.sessionStore.clear();
        profile.sessionStore.saveUser(userJson);

        if(currentPanelModel != null) {
            Gson json = new Gson();
            panelJson = json.toJson(currentPanelModel);
            profile.sessionStore.savePanel(panelJson);
        }
        // m.a.a.c.d is called only with a non-null, non-empty username.
        if(userModel.getUsername() != null && !userModel.getUsername().isEmpty() && !userModel.getUsername().equals("")) {
            m.a.a.c.d(userModel.getUsername());
        }

        profile.populateFields();

        Profile profileObj = Profile.instance;
        if(profileObj != null) {
            profileObj.refreshProfile();
        }
        PageSetting setting = PageSetting.instance;
        if(setting != null) {
            setting.refreshViews();
        }

        profile.loadingDialog.dismiss();
        new Handler().postDelayed(new ExitEditProfileTask(profile),100);
    }

    /**
     * Success builds dialog type 2 with the saved message, and failure builds type 1 with the
     * error message. saveStatus is the content text under either title, and DialogShowListener is
     * attached before the dialog shows.
     */
    public static void showSaveDialog(EditProfile profile, String saveStatus,boolean isSuccess) {
        String dialogText;
        SweetAlertDialog dialog;
        if (isSuccess) {
            dialog = new SweetAlertDialog(profile,2);
            dialogText = profile.getString(R.string.msg_save_profile);
        } else {
            dialog = new SweetAlertDialog(profile,1);
            dialogText = profile.getString(R.string.msg_error_save);
        }
        dialog.setOnShowListener(new DialogShowListener(profile));
        dialog.setTitleText(dialogText);
        dialog.setContentText(saveStatus);
        dialog.setConfirmText(profile.getString(R.string.label_oky));
        dialog.show();
    }

    /**
     * Asks for a single fix with zero intervals. From API 23 it uses a fresh fused client and
     * fusedLocationCallback on the calling thread's looper. Below 23 it uses LocationManager and
     * gpsLocationListener, trying GPS first and the network provider only when GPS is off; with
     * neither provider on, nothing is requested. Without fine location it requests the permission
     * with code 4 instead.
     */
    public static void requestLocation(EditProfile profile) {
        LocationRequest request = new LocationRequest();
        request.setPriority(100);
        request.setInterval(0L);
        request.setFastestInterval(0L);
        request.setNumUpdates(1);

        int locationPermission = ContextCompat.checkSelfPermission(profile, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if(locationPermission == PackageManager.PERMISSION_GRANTED) {
            if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
                profile.fusedLocationClient = LocationServices.getFusedLocationProviderClient(profile);
                profile.fusedLocationClient.requestLocationUpdates(request, profile.fusedLocationCallback, Looper.myLooper());
			} else {
                LocationManager locationManager = (LocationManager) profile.getSystemService(LOCATION_SERVICE);
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, (LocationListener) profile.gpsLocationListener);
                else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, (LocationListener) profile.gpsLocationListener);
			}
        } else {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(profile, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            }
        }
    }

    public static void setProgressState(EditProfile editProfile, boolean status) {
        editProfile.toggleProgressDialog(status);
    }

    /**
     * Chooses one of three steps by client state. A missing or disconnected client is rebuilt and
     * connected, and onConnected re-enters through checkLocationPermission. A connected client
     * with fine location requests updates every 3000 ms at high accuracy and runs a settings check
     * whose callback fetches the fix. A connected client without the permission does nothing here.
     */
    public final void startLocationUpdates(){

        if(apiClient != null) {
            if(!apiClient.isConnected()) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(EditProfile.this);
                builder.enableAutoManage(EditProfile.this, 0, EditProfile.this);
                builder.addConnectionCallbacks(EditProfile.this);
                builder.addOnConnectionFailedListener(EditProfile.this);
                builder.addApi(LocationServices.API);
                apiClient = builder.build();
                apiClient.connect();
            } else {
                int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

                if(locationPermission == PackageManager.PERMISSION_GRANTED) {
                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(3000L);
                    mLocationRequest.setFastestInterval(3000L);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                    List<LocationRequest> requests = new ArrayList<>();
                    requests.add(mLocationRequest);

                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, mLocationRequest, this);
                    LocationServices.SettingsApi.checkLocationSettings(apiClient, new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                // Status 0, with fine and coarse location granted and the GPS or
                                // network provider on: the last known location is fetched on the
                                // main thread into LocationResultListener. With neither provider
                                // on, nulls are reported, a turn-on-GPS toast shows and the system
                                // location settings open. Missing coarse permission sends the flow
                                // back through checkLocationPermission.
                                case 0:

                                    if(ContextCompat.checkSelfPermission(EditProfile.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                                        if (ContextCompat.checkSelfPermission(EditProfile.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(EditProfile.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                            LocationManager locationManager = (LocationManager) EditProfile.this.getSystemService(LOCATION_SERVICE);
                                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                                int finePermission = ContextCompat.checkSelfPermission(EditProfile.this, Manifest.permission.ACCESS_FINE_LOCATION);
                                                List<String> listPermissionsNeeded = new ArrayList<>();
                                                if (finePermission != PackageManager.PERMISSION_GRANTED) {
                                                    listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                                    if (!listPermissionsNeeded.isEmpty()) {
                                                        ActivityCompat.requestPermissions(EditProfile.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
                                                    }
                                                } else {
                                                    Task<Location> lastLocationTask = fusedLocationClient.getLastLocation();
                                                    lastLocationTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new LocationResultListener(EditProfile.this));
                                                }
                                            } else {
                                                locationSelector.onLocationSelected(null, null);
                                                Toast.makeText(EditProfile.this, getResources().getString(R.string.msg_turnOnGPS), Toast.LENGTH_SHORT).show();
                                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                            }
                                        } else {
                                            checkLocationPermission();
                                        }
                                    }
                                    break;
                                // Status 6 hides the progress dialog. From API 23 it then starts
                                // the status's resolution with request code 3, which
                                // onActivityResult answers; below 23 it shows
                                // showGpsSettingsDialog. A SendIntentException is swallowed.
                                case 6:
                                    try {
                                        EditProfile.setProgressState(EditProfile.this, false);
                                        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
                                            status.startResolutionForResult(EditProfile.this, 3);
                                        } else {
                                            showGpsSettingsDialog();
                                        }
                                    } catch (IntentSender.SendIntentException e) {}
                                    break;
                                // Status 8502 reports nulls and shows the auto-location error; any
                                // other status code falls through with no action.
                                case 8502:
                                    locationSelector.onLocationSelected(null, null);
                                    BindingAdapters.showProfileToast(EditProfile.this, R.string.msg_autoLocationERR, EditProfile.this, 0);
                                    break;
                            }
                        }
                    });
                }
            }
        } else {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(EditProfile.this);
            builder.enableAutoManage(EditProfile.this, 0, EditProfile.this);
            builder.addConnectionCallbacks(EditProfile.this);
            builder.addOnConnectionFailedListener(EditProfile.this);
            builder.addApi(LocationServices.API);
            apiClient = builder.build();
            apiClient.connect();
        }
    }

    /**
     * Registered by requestLocation below API 23. Each fix hides the progress dialog, fills
     * lastLocation only if it is still empty, and passes the coordinates to locationSelector; a
     * null location only hides the dialog.
     */
    public final LocationListener gpsLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            EditProfile.setProgressState(EditProfile.this, false);
            if(location != null) {
                if(lastLocation == null) {
                    lastLocation = location;
                }

                locationSelector.onLocationSelected(location.getLatitude(), location.getLongitude());
            }
        }

        // LocationManager calls these too; before API 29 they have no default body.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Registered by requestLocation from API 23 for a single update. It hides the progress dialog
     * and passes the result's last location to locationSelector when one is present.
     */
    public LocationCallback fusedLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            EditProfile.setProgressState(EditProfile.this, false);
            Location location = locationResult.getLastLocation();
            if(location != null) {
                locationSelector.onLocationSelected(location.getLatitude(), location.getLongitude());
            }
        }
    };

    /**
     * Result of one location lookup. Callers pass both values as non-null for a fix, or both as
     * null when the lookup failed or was refused.
     */
    public interface LocationSelectListener {
        void onLocationSelected(Double latitude, Double longitude);
    }
}
