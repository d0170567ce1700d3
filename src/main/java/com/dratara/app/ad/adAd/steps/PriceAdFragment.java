/*
 * Drives the price step of the ad-creation form. It inflates the price layout once, fills it from
 * the ad model held by CreateAdFragment.instance, validates the entered prices on submit and
 * passes saving to background thread objects. Two checkboxes, free and by agreement, exclude each
 * other and hide the per-day price block while either is on. A save needs a complete user profile;
 * when the profile is incomplete a DialogCompleteProfile is shown, and the save starts from its
 * completion callback. Saving starts a ShowPriceDialogThread and, one second later, a
 * SavePricesThread with step 2, while the previous button starts SavePricesThread with step 1.
 */
package com.dratara.app.ad.adAd.steps;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.account.dialog.DialogCompleteProfile;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.adAd.CreateAdFragment;
import app.ads.form.ServiceHolder;
import app.ad.price.ConfirmButtonStyler;
import app.ad.price.PriceDialogConfirmListener;
import app.ad.price.SavePricesThread;
import app.ad.price.ShowPriceDialogThread;
import app.common.SessionManager;
import app.common.TextUtils2;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.PriceType;
import app.binding.BindingAdapters;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import androidx.appcompat.app.AppCompatDelegate;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The public view fields are assigned only during the first onCreateView, so they stay null until
 * the layout has been inflated.
 */
public class PriceAdFragment extends Fragment {

    /**
     * Cached inflated layout. onCreateView inflates only while this is null, so later calls return
     * the same view with its listeners and prefilled values intact.
     */
    public View rootView;
    /**
     * A fresh ServiceHolder is created in every onCreate; nothing in this class reads it
     * afterwards.
     */
    public ServiceHolder state;

    public CheckBox agreementCheckBox;
    public CheckBox freePriceCheckBox;
    public SweetAlertDialog dialog;
    public LinearLayout onePriceLayout;
    public LinearLayout mainPriceLayout;
    public EditText priceEdit;
    public EditText oneDayPriceEdit;
    public EditText weeklyPriceEdit;
    public EditText monthlyPriceEdit;
    public Button submitButton;
    public Button previousButton;
    /**
     * Created in onCreate from the host activity. isProfileComplete and the submit handler read
     * the current user from it, so it must exist before any click.
     */
    public SessionManager userSession;

    public PriceAdFragment() {
        // Required empty public constructor
    }

    /**
     * Runs before onCreateView, so userSession is ready when the submit listener needs it;
     * getPageMain() is non-null here because the fragment is already attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets AppCompat's process-wide static flag that lets vector drawables be loaded from
        // resources through the compat layer.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        this.state = new ServiceHolder();
        userSession = new SessionManager(getPageMain());
    }

    // Prices step view binding
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // reuse the view once it has been created
        if (rootView == null) {
            // Inflated with attachToRoot false, because the fragment framework adds the returned
            // view to the container itself.
            rootView = inflater.inflate(R.layout.page_price_ad, container, false);
            // Define prices view elements
            // prices fields
            priceEdit = rootView.findViewById(R.id.ET_createAd_PriceAD);
            mainPriceLayout = rootView.findViewById(R.id.ll_pageCreateAd_mainPrice);
            oneDayPriceEdit = rootView.findViewById(R.id.ET_createAd_PriceRentOfOneDay);
            weeklyPriceEdit = rootView.findViewById(R.id.ET_createAd_PriceRentOfWeek);
            monthlyPriceEdit = rootView.findViewById(R.id.ET_createAd_PriceRentOfMon);
            onePriceLayout = rootView.findViewById(R.id.ll_createAd_mainOnePrice);

            agreementCheckBox = rootView.findViewById(R.id.cb_createAd_agreementPrice);
            freePriceCheckBox = rootView.findViewById(R.id.cb_createAd_freePrice);

            // buttons
            previousButton = rootView.findViewById(R.id.BT_price_previous);
            submitButton = rootView.findViewById(R.id.BT_price_submit);

            // The main price row is visible only in debug mode, but the submit handler validates
            // priceEdit in both modes.
            if (MyApp.debugMode)
                mainPriceLayout.setVisibility(View.VISIBLE);
            else
                mainPriceLayout.setVisibility(View.GONE);

            // region prices listeners
            agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Checking agreement clears free first, and that setChecked(false) fires the free
                // listener, which only recomputes visibility. The per-day block is then hidden
                // whenever either box is on: agreement on gives hidden, both off gives visible.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked && freePriceCheckBox.isChecked()){freePriceCheckBox.setChecked(false);}
                    if (freePriceCheckBox.isChecked() || agreementCheckBox.isChecked()) {
                        onePriceLayout.setVisibility(View.GONE);
                    } else {
                        onePriceLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            freePriceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Mirrors the agreement listener: checking free clears agreement, so at most
                    // one of the two boxes stays checked.
                    if(isChecked && agreementCheckBox.isChecked()){agreementCheckBox.setChecked(false);}
                    if (freePriceCheckBox.isChecked() || agreementCheckBox.isChecked()) {
                        onePriceLayout.setVisibility(View.GONE);
                    } else {
                        onePriceLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Each price field switches between an editable and a display format as focus enters
            // and leaves it, through formatPriceField.
            priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    formatPriceField(PriceAdFragment.this, priceEdit, hasFocus);
                }
            });

            oneDayPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    formatPriceField(PriceAdFragment.this, oneDayPriceEdit, hasFocus);
                }
            });

            weeklyPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    formatPriceField(PriceAdFragment.this, weeklyPriceEdit, hasFocus);
                }
            });

            monthlyPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    formatPriceField(PriceAdFragment.this, monthlyPriceEdit, hasFocus);
                }
            });

            // endregion

            //get ads model state for current step
            AdsModel adsModel = CreateAdFragment.instance.fragmentHelper.adsModel;

            // Prefill from the shared ad model when one exists. The checkbox listeners are already
            // registered above, so the setChecked calls below also update the visibility of
            // onePriceLayout.
            if (adsModel != null) {
                if (adsModel.getCost() != null) {
                    // The cost is turned into a string and formatted for display before it goes
                    // into the main price field.
                    priceEdit.setText(TextUtils2.formatPrice(String.valueOf(CreateAdFragment.instance.fragmentHelper.adsModel.getCost())));
                }
                // Price types are looked up by their localized title strings; an entry that is not
                // found leaves its field empty.
                if (CreateAdFragment.instance.fragmentHelper.adsModel.getAdPriceTypes() != null && CreateAdFragment.instance.fragmentHelper.adsModel.getAdPriceTypes().size() > 0) {
                    PriceType pt1 = findPriceType(getString(R.string.label_daily), CreateAdFragment.instance.fragmentHelper.adsModel.getAdPriceTypes());
                    if (pt1 != null) {
                        // The daily entry encodes the checkbox state in its price: 0 means free,
                        // -1 means by agreement, and any other value is a real per-day price. For
                        // example, 150000 is formatted into oneDayPriceEdit with both boxes off.
                        if (pt1.getPrice() == 0)
                        {freePriceCheckBox.setChecked(true); agreementCheckBox.setChecked(false);}
                        else if (pt1.getPrice() == -1)
                        {freePriceCheckBox.setChecked(false); agreementCheckBox.setChecked(true);}
                        else {
                            freePriceCheckBox.setChecked(false); agreementCheckBox.setChecked(false);
                            oneDayPriceEdit.setText(TextUtils2.formatPrice(String.valueOf(pt1.getPrice())));
                        }
                    }
                    // Weekly and monthly prices are written as stored, whatever their value; only
                    // the daily entry drives the checkboxes.
                    PriceType pt2 = findPriceType(getString(R.string.label_weekly), CreateAdFragment.instance.fragmentHelper.adsModel.getAdPriceTypes());
                    if (pt2 != null) {
                        weeklyPriceEdit.setText(TextUtils2.formatPrice(String.valueOf(pt2.getPrice())));
                    }
                    PriceType pt3 = findPriceType(getString(R.string.label_monthly), CreateAdFragment.instance.fragmentHelper.adsModel.getAdPriceTypes());
                    if (pt3 != null) {
                        monthlyPriceEdit.setText(TextUtils2.formatPrice(String.valueOf(pt3.getPrice())));
                    }
                }

                if (CreateAdFragment.instance.fragmentHelper.adsModel.getCostForDamage() != null) {
                }

                if (CreateAdFragment.instance.fragmentHelper.adsModel.getCashCollateral() != null) {
                }
            }
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Starts a SavePricesThread with step 1 and then calls nextStep() on the
                    // parent at once. The thread runs alongside, so its work may finish after the
                    // step has changed.
                    runAdStep(PriceAdFragment.this, 1);
                    CreateAdFragment.instance.nextStep();

                }
            });
            // submit button validates the prices, then saves the ad
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // True means per-day pricing: neither free nor agreement is checked, so the
                    // daily field becomes required.
                    boolean eachDayFlag = true;

                    if (freePriceCheckBox.isChecked() || agreementCheckBox.isChecked()) {
                        eachDayFlag = false;
                    }else {
                        eachDayFlag = true;
                    }

                    // Debug mode validates the full form: main price, then daily (per-day mode
                    // only), weekly and monthly. The checks stop at the first failure, that field
                    // gets setError, and no save starts. A field fails when it is empty or its
                    // text is exactly "0".
                    if (MyApp.debugMode) {

                        // The main price is checked first; an empty value or "0" stops everything
                        // with an error on priceEdit.
                        if (!BindingAdapters.isTextEmpty(priceEdit)) {
                            if (!priceEdit.getText().toString().equals("0")) {
                                if (eachDayFlag) {
                                    //Each day
                                    if (BindingAdapters.isTextEmpty(oneDayPriceEdit)) {
                                        oneDayPriceEdit.setError(getString(R.string.label_priceOfOneDayAd));
                                    } else {
                                        if (!oneDayPriceEdit.getText().toString().equals("0"))
                                        {
                                            // In debug per-day mode, weekly and monthly are
                                            // required after daily, each failing on empty text or
                                            // "0".
                                            if (!BindingAdapters.isTextEmpty(weeklyPriceEdit)) {
                                                if (!weeklyPriceEdit.getText().toString().equals("0"))
                                                {
                                                    if (BindingAdapters.isTextEmpty(monthlyPriceEdit)) {
                                                        monthlyPriceEdit.setError(getString(R.string.label_priceOfMonAd));
                                                    } else {
                                                        if (!monthlyPriceEdit.getText().toString().equals("0"))
                                                        {
                                                            // The save is gated on a complete profile. Otherwise
                                                            // the profile dialog gets the user as JSON, or an
                                                            // empty string when the session has no user.
                                                            if (!isProfileComplete(PriceAdFragment.this)) {
                                                            String jUser = "";
                                                            if (userSession.getUser() != null) {
                                                                UserModel userModel = userSession.getUser();
                                                                if (userModel != null)
                                                                    jUser = BindingAdapters.toJson(userModel);
                                                            }
                                                            // Shown on the host activity's fragment manager. In
                                                            // this branch the save starts only from onCompleted.
                                                            DialogCompleteProfile.newInstance(1, jUser, new DialogCompleteProfile.OnProfileCompletedListener() {
                                                                @Override
                                                                public void onCompleted() {
                                                                    startSaveThread(PriceAdFragment.this);
                                                                    // Posted with a one-second delay on a Handler bound
                                                                    // to the calling thread's looper. SavePricesThread
                                                                    // with step 2 therefore starts a second after
                                                                    // ShowPriceDialogThread was started, not after it
                                                                    // finished.
                                                                    new Handler().postDelayed(new Runnable() { public void run() {runAdStep(PriceAdFragment.this, 2); }}, 1000);

                                                                }
                                                            }).show(getPageMain().getSupportFragmentManager(), null);
                                                            } else {
                                                            startSaveThread(PriceAdFragment.this);
                                                                new Handler().postDelayed(new Runnable() { public void run() { runAdStep(PriceAdFragment.this, 2); }}, 1000);

                                                            }
                                                        }
                                                        else
                                                        {
                                                            monthlyPriceEdit.setError(getString(R.string.label_priceOfMonAd));
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    weeklyPriceEdit.setError(getString(R.string.label_priceOfWeekAd));
                                                }
                                            }
                                            else
                                            {
                                                weeklyPriceEdit.setError(getString(R.string.label_priceOfWeekAd));
                                            }

                                        }else {
                                            oneDayPriceEdit.setError(getString(R.string.label_priceOfOneDayAd));
                                        }
                                    }
                                } else {
                                    //Single price
                                    if (BindingAdapters.isTextEmpty(weeklyPriceEdit)) {
                                        // Single-price mode in debug (free or agreement checked):
                                        // the daily field is skipped, but weekly and monthly are
                                        // still required.
                                        weeklyPriceEdit.setError(getString(R.string.label_priceOfWeekAd));
                                    } else {

                                        if (!weeklyPriceEdit.getText().toString().equals("0"))
                                        {
                                            if (BindingAdapters.isTextEmpty(monthlyPriceEdit)) {
                                                monthlyPriceEdit.setError(getString(R.string.label_priceOfMonAd));
                                            } else {
                                                if (!monthlyPriceEdit.getText().toString().equals("0"))
                                                {
                                                    if (!isProfileComplete(PriceAdFragment.this)) {
                                                        String jUser = "";
                                                        if (userSession.getUser() != null) {
                                                            UserModel userModel = userSession.getUser();
                                                            if (userModel != null)
                                                                jUser = BindingAdapters.toJson(userModel);
                                                        }
                                                        DialogCompleteProfile.newInstance(1, jUser, new DialogCompleteProfile.OnProfileCompletedListener() {
                                                            @Override
                                                            public void onCompleted() {
                                                                startSaveThread(PriceAdFragment.this);
                                                                new Handler().postDelayed(new Runnable() { public void run() { runAdStep(PriceAdFragment.this, 2); }}, 1000);
                                                            }
                                                        }).show(getPageMain().getSupportFragmentManager(), null);
                                                    } else {
                                                        startSaveThread(PriceAdFragment.this);
                                                        new Handler().postDelayed(new Runnable() { public void run() { runAdStep(PriceAdFragment.this, 2); }}, 1000);
                                                    }
                                                }
                                                else
                                                {
                                                    monthlyPriceEdit.setError(getString(R.string.label_priceOfMonAd));
                                                }
                                            }
                                        }
                                        else
                                        {
                                            weeklyPriceEdit.setError(getString(R.string.label_priceOfWeekAd));
                                        }
                                    }
                                }

                            } else {
                                priceEdit.setError(getString(R.string.label_priceAd));
                            }
                        } else {
                            priceEdit.setError(getString(R.string.label_priceAd));
                        }

                    }else {

                        // Release mode still requires priceEdit to hold a value other than "0",
                        // although its row is hidden. Only the daily field is checked in per-day
                        // mode, and weekly and monthly are not checked at all.
                        if (!BindingAdapters.isTextEmpty(priceEdit)) {
                            if (!priceEdit.getText().toString().equals("0")) {
                                if (eachDayFlag) {
                                    //Each day
                                    if (BindingAdapters.isTextEmpty(oneDayPriceEdit)) {
                                        oneDayPriceEdit.setError(getString(R.string.label_priceOfOneDayAd));
                                    } else {
                                        if (!oneDayPriceEdit.getText().toString().equals("0"))
                                        {

                                            if (!isProfileComplete(PriceAdFragment.this)) {
                                                String jUser = "";
                                                if (userSession.getUser() != null) {
                                                    UserModel userModel = userSession.getUser();
                                                    if (userModel != null)
                                                        jUser = BindingAdapters.toJson(userModel);
                                                }
                                                DialogCompleteProfile.newInstance(1, jUser, new DialogCompleteProfile.OnProfileCompletedListener() {
                                                    @Override
                                                    public void onCompleted() {
                                                        startSaveThread(PriceAdFragment.this);
                                                        new Handler().postDelayed(new Runnable() { public void run() {runAdStep(PriceAdFragment.this, 2); }}, 1000);

                                                    }
                                                }).show(getPageMain().getSupportFragmentManager(), null);
                                            } else {
                                                startSaveThread(PriceAdFragment.this);
                                                new Handler().postDelayed(new Runnable() { public void run() { runAdStep(PriceAdFragment.this, 2); }}, 1000);

                                            }

                                        }else {
                                            oneDayPriceEdit.setError(getString(R.string.label_priceOfOneDayAd));
                                        }
                                    }

                                } else {
                                    //Single price

                                    if (!isProfileComplete(PriceAdFragment.this)) {
                                        // Reached with free or agreement checked: no field beyond
                                        // priceEdit is validated, and the profile check alone
                                        // decides between the dialog and a direct save.
                                        String jUser = "";
                                        if (userSession.getUser() != null) {
                                            UserModel userModel = userSession.getUser();
                                            if (userModel != null)
                                                jUser = BindingAdapters.toJson(userModel);
                                        }
                                        DialogCompleteProfile.newInstance(1, jUser, new DialogCompleteProfile.OnProfileCompletedListener() {
                                            @Override
                                            public void onCompleted() {
                                                startSaveThread(PriceAdFragment.this);
                                                new Handler().postDelayed(new Runnable() { public void run() { runAdStep(PriceAdFragment.this, 2); }}, 1000);
                                            }
                                        }).show(getPageMain().getSupportFragmentManager(), null);
                                    } else {
                                        startSaveThread(PriceAdFragment.this);
                                        new Handler().postDelayed(new Runnable() { public void run() { runAdStep(PriceAdFragment.this, 2); }}, 1000);
                                    }

                                }

                            } else {
                                priceEdit.setError(getString(R.string.label_priceAd));
                            }
                        } else {
                            priceEdit.setError(getString(R.string.label_priceAd));
                        }

                    }
                }

            });

            oneDayPriceEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }
            });
        }
        // Returns the same instance on every call once it has been inflated.
        return rootView;
    }


    // region prices methods


    public static void formatPriceField(PriceAdFragment fragment, EditText priceEdit, boolean isFocus) {
        // Gaining focus rewrites the text into its editable form with toEditablePrice; losing
        // focus rewrites the trimmed text into its display form with toDisplayPrice. Empty fields
        // are left untouched in both directions, so neither formatter sees empty input.
        if (isFocus) {
            if (!BindingAdapters.isTextEmpty(priceEdit)) {
                priceEdit.setText(TextUtils2.toEditablePrice(priceEdit.getText().toString()));
            }
        } else {
            if (!BindingAdapters.isTextEmpty(priceEdit)) {
                priceEdit.setText(TextUtils2.toDisplayPrice(String.valueOf(priceEdit.getText().toString().trim())));
            }
        }

    }

    /**
     * Shows the save outcome. On success the passed message is replaced by msg_save_ad under an
     * empty title; on failure the passed message is kept under the msg_error_save title. Types 2
     * and 1 are SweetAlertDialog's success and error types.
     */
    public static void showSaveResult(PriceAdFragment fragment, String message, boolean success) {
        SweetAlertDialog dialogConfirm = null;
        String title;
        if (success) {
            dialogConfirm = new SweetAlertDialog(fragment.getPageMain(), 2);
            message = fragment.getString(R.string.msg_save_ad);
            title = "";
        } else {
            dialogConfirm = new SweetAlertDialog(fragment.getPageMain(), 1);
            title = fragment.getString(R.string.msg_error_save);
        }
        // ConfirmButtonStyler runs when the dialog appears; PriceDialogConfirmListener receives
        // the success flag for the confirm tap.
        dialogConfirm.setOnShowListener(new ConfirmButtonStyler(fragment));
        dialogConfirm.setTitleText(title);
        dialogConfirm.setContentText(message);
        dialogConfirm.setConfirmText(fragment.getString(R.string.label_oky));
        dialogConfirm.setConfirmClickListener(new PriceDialogConfirmListener(fragment, success));
        dialogConfirm.show();
        // On success the dialog is dismissed with animation right after show(), and the app moves
        // to the manage-ads page without waiting for the confirm button.
        if (success) {
            dialogConfirm.dismissWithAnimation();

            fragment.getPageMain().openManageAds();
        }

    }

    /**
     * Each call starts a new ShowPriceDialogThread for the fragment; every caller in this class
     * follows it with a delayed runAdStep(..., 2).
     */
    public static void startSaveThread(PriceAdFragment fragment)
    {
            new ShowPriceDialogThread(fragment).start();
    }

    /**
     * Returns the first entry whose trimmed title gives the same MD5 hex string as the trimmed
     * key, so identical trimmed titles always match. Returns null for an empty list or when
     * nothing matches. A NoSuchAlgorithmException is printed and that entry is skipped.
     */
    public PriceType findPriceType(String key, List<PriceType> prices) {
        for (PriceType pt : prices) {
            try {
                if (md5(pt.getPriceTitle().trim()).equals(md5(key.trim())))
                    return pt;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * True only when the session has a user whose last name, first name, IRNational and CertNo are
     * non-null and non-empty, and whose IBAN is non-empty and not just "IR". Every failed check
     * forces false, so the order of checks does not matter. With no user it returns false, never
     * null.
     */
    public static Boolean isProfileComplete(PriceAdFragment fragment) {
        boolean flag = false;
        UserModel userSession1 = fragment.userSession.getUser();
        if (userSession1 != null) {
            UserModel userModel = fragment.userSession.getUser();
            if (userModel != null)
            {
                flag = true;
                if (userModel.getLastName() == null || userModel.getLastName().equals(""))
                    flag = false;
                if (userModel.getFirstName() == null || userModel.getFirstName().equals(""))
                    flag = false;
                if (userModel.getIRNational() == null || userModel.getIRNational().equals(""))
                    flag = false;
                if (userModel.getIBAN() == null || userModel.getIBAN().equals("") || userModel.getIBAN().equals("IR"))
                    flag = false;
                if (userModel.getCertNo() == null || userModel.getCertNo().equals(""))
                    flag = false;
            }
        }
        return flag;
    }

    public static String md5(final String s) throws NoSuchAlgorithmException {
        final String MD5 = "MD5";
        // Create MD5 Hash
        MessageDigest digest = java.security.MessageDigest
                .getInstance(MD5);
        // The bytes come from String.getBytes() in the platform default charset, so both sides of
        // a comparison are encoded the same way.
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();

        // Create Hex String
        StringBuffer hexString = new StringBuffer();
        for (byte aMessageDigest : messageDigest) {
            // 0xFF & turns the signed byte into 0..255 before conversion; for example byte -1
            // becomes 255 and then "ff".
            String h = Integer.toHexString(0xFF & aMessageDigest);
            hexString.append(h);
        }
        return hexString.toString();

    }

    /**
     * Starts a SavePricesThread with the given step number: 1 from the previous button, and 2 one
     * second after a save has been started.
     */
    public static void runAdStep(PriceAdFragment fragment, int state) {
        new SavePricesThread(fragment, state).start();
    }
    // endregion


    public PageMain getPageMain() {
        // Casts the host activity. Returns null while the fragment is detached, and throws
        // ClassCastException if the host is not a PageMain.
        return (PageMain) getActivity();
    }

}
