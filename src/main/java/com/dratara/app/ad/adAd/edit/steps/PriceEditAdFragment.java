/*
 * Shows, fills and checks the price step of editing an ad hosted by EditAdActivity. onCreateView
 * inflates the layout once and wires the free and by-agreement checkboxes so at most one stays
 * checked. It also reformats each price field when focus changes, and loads the current values
 * from the activity's draft ad. The previous button starts a PriceSaveThread with type 1 and then
 * calls the activity's nextStep. The submit button checks the fields, starts a PriceDialogThread,
 * and a second later starts a PriceSaveThread with type 2. showSaveDialog builds the success or
 * error alert for a save message.
 */
package com.dratara.app.ad.adAd.edit.steps;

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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.main.pageAds.model.PriceType;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ads.form.ServiceHolder;
import app.ads.form.price.ConfirmButtonStyler;
import app.ads.form.price.ExitConfirmListener;
import app.ads.form.price.PriceDialogThread;
import app.ads.form.price.PriceSaveThread;
import app.common.SessionManager;
import app.common.TextUtils2;

/**
 * Every view and helper is a public field, and the static helpers receive the fragment itself, so
 * code given the fragment can reach these views. The view fields stay null until the first
 * onCreateView runs.
 */
public class PriceEditAdFragment extends Fragment {
    /**
     * Created in onCreate from the hosting activity, so it exists before any view is inflated.
     */
    public SessionManager activityHelper;
    public ServiceHolder priceHelper;

    public View rootView;

    public EditText adPriceField;
    public LinearLayout mainPriceLayout;
    public EditText oneDayPriceField;
    public EditText weekPriceField;
    public EditText monthPriceField;
    public LinearLayout onePriceLayout;
    public CheckBox agreementPriceCheckBox;
    public CheckBox freePriceCheckBox;
    public Button previousButton;
    public Button submitButton;

    /**
     * Not assigned or read anywhere in this class.
     */
    public SweetAlertDialog dialog;


    /**
     * The result is only valid while the fragment is attached. The cast throws ClassCastException
     * if any other activity hosts this fragment, and getActivity returns null once the fragment is
     * detached.
     */
    public EditAdActivity getEditActivity() {
        return (EditAdActivity) getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets AppCompat load vector drawables from resources on older platform versions, before
        // the layout that may use them is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        //region HELPERS INSTANCE
        activityHelper = new SessionManager(getEditActivity());
        priceHelper = new ServiceHolder();
        //endregion

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused on later calls. Listeners and initial
        // values are therefore applied only on the first inflation, and returning to this step
        // shows whatever the user last typed rather than reloading from the draft.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_price_ad, container, false);

            //region ASSIGNMENTS

            adPriceField = rootView.findViewById(R.id.ET_createAd_PriceAD);
            mainPriceLayout = rootView.findViewById(R.id.ll_pageCreateAd_mainPrice);
            oneDayPriceField = rootView.findViewById(R.id.ET_createAd_PriceRentOfOneDay);
            weekPriceField = rootView.findViewById(R.id.ET_createAd_PriceRentOfWeek);
            monthPriceField = rootView.findViewById(R.id.ET_createAd_PriceRentOfMon);
            onePriceLayout = rootView.findViewById(R.id.ll_createAd_mainOnePrice);
            agreementPriceCheckBox = rootView.findViewById(R.id.cb_createAd_agreementPrice);
            freePriceCheckBox = rootView.findViewById(R.id.cb_createAd_freePrice);

            previousButton = rootView.findViewById(R.id.BT_price_previous);
            submitButton = rootView.findViewById(R.id.BT_price_submit);

            // The whole-ad price row is visible only in debug builds. The submit check below still
            // reads adPriceField in both modes.
            if (MyApp.debugMode) {
                mainPriceLayout.setVisibility(View.VISIBLE);
            } else {
                mainPriceLayout.setVisibility(View.GONE);
            }
            //endregion

            //region EVENT LISTENERS
            agreementPriceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked &&
                            freePriceCheckBox.isChecked()) {
                        freePriceCheckBox.setChecked(false);
                    }

                    // Recomputed from both boxes rather than from isChecked alone, so the nested
                    // call triggered by setChecked above and this outer call reach the same
                    // visibility. The per-day price row shows only when neither box is checked.
                    if (!freePriceCheckBox.isChecked() &&
                            !agreementPriceCheckBox.isChecked()) {
                        onePriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        onePriceLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Mirror of the agreement listener with the roles swapped. Keep the two in step,
            // because each relies on the other to finish the visibility update after it unchecks
            // its partner.
            freePriceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked &&
                            agreementPriceCheckBox.isChecked()) {
                        agreementPriceCheckBox.setChecked(false);
                    }

                    if (!freePriceCheckBox.isChecked() &&
                            !agreementPriceCheckBox.isChecked()) {
                        onePriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        onePriceLayout.setVisibility(View.GONE);
                    }
                }
            });

            // The four price fields share formatPriceField, which strips display formatting while
            // a field is edited and reapplies it when focus leaves.
            adPriceField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    formatPriceField(PriceEditAdFragment.this, adPriceField, hasFocus);
                }
            });
            oneDayPriceField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    formatPriceField(PriceEditAdFragment.this, oneDayPriceField, hasFocus);
                }
            });
            weekPriceField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    formatPriceField(PriceEditAdFragment.this, weekPriceField, hasFocus);
                }
            });
            monthPriceField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    formatPriceField(PriceEditAdFragment.this, monthPriceField, hasFocus);
                }
            });
            //endregion

            //region INIT VALUES
            if (getEditActivity().adDraftHolder.adsModel != null) {
                if (getEditActivity().adDraftHolder.adsModel.getCost() != null) {
                    adPriceField.setText(TextUtils2.toDisplayPrice(String.valueOf(getEditActivity().adDraftHolder.adsModel.getCost())));
                }

                // Price types are looked up by their localized labels, so a draft whose titles
                // don't match this app's strings for daily, weekly and monthly leaves the matching
                // fields empty.
                if (getEditActivity().adDraftHolder.adsModel.getAdPriceTypes() != null &&
                        getEditActivity().adDraftHolder.adsModel.getAdPriceTypes().size() > 0) {
                    // DAILY
                    PriceType dailyPriceType = findPriceType(
                            getString(R.string.label_daily),
                            getEditActivity().adDraftHolder.adsModel.getAdPriceTypes());
                    // The daily price picks the mode. A price of 0 checks free, and -1 checks
                    // agreement. Any other value unchecks both and is shown in the per-day field.
                    // Setting the boxes here fires the listeners above, which sets onePriceLayout
                    // visibility to match.
                    if (dailyPriceType != null) {
                        if (dailyPriceType.getPrice() == 0) {
                            freePriceCheckBox.setChecked(true);
                            agreementPriceCheckBox.setChecked(false);
                        } else if (dailyPriceType.getPrice() == -1) {
                            freePriceCheckBox.setChecked(false);
                            agreementPriceCheckBox.setChecked(true);
                        } else {
                            freePriceCheckBox.setChecked(false);
                            agreementPriceCheckBox.setChecked(false);

                            oneDayPriceField.setText(TextUtils2.toDisplayPrice(String.valueOf(dailyPriceType.getPrice())));
                        }
                    }

                    // WEEKLY
                    PriceType weeklyPriceType = findPriceType(
                            getString(R.string.label_weekly),
                            getEditActivity().adDraftHolder.adsModel.getAdPriceTypes());
                    // Weekly and monthly prices are filled whenever they exist, whatever mode the
                    // daily price chose.
                    if (weeklyPriceType != null) {
                        weekPriceField.setText(TextUtils2.toDisplayPrice(String.valueOf(weeklyPriceType.getPrice())));
                    }

                    // MONTHLY
                    PriceType monthlyPriceType = findPriceType(
                            getString(R.string.label_monthly),
                            getEditActivity().adDraftHolder.adsModel.getAdPriceTypes());
                    if (monthlyPriceType != null) {
                        monthPriceField.setText(TextUtils2.toDisplayPrice(String.valueOf(monthlyPriceType.getPrice())));
                    }
                }

                getEditActivity().adDraftHolder.adsModel.getCostForDamage();

                getEditActivity().adDraftHolder.adsModel.getCashCollateral();
            }
            //endregion

            oneDayPriceField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            // Starts a PriceSaveThread with type 1 and moves the activity on at once. No field
            // check happens on this path, and the thread runs concurrently with the step change.
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runPriceTask(PriceEditAdFragment.this, 1);
                    getEditActivity().nextStep();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pricePerDay is false when either free or agreement is checked. In that case
                    // the per-day field is hidden and is not required.
                    boolean pricePerDay = true;
                    if (freePriceCheckBox.isChecked() ||
                            agreementPriceCheckBox.isChecked()) {
                        pricePerDay = false;
                    }

                    // Each nested check stops at the first failure and marks only that field with
                    // an error. A field fails when its text is empty or exactly the string "0".
                    // Debug builds also require the week and month prices. In the free or
                    // agreement case they require week and month but not the per-day price.
                    if (MyApp.debugMode) {
                        if (!adPriceField.getText().toString().isEmpty()) {
                            if (!adPriceField.getText().toString().equals("0")) {
                                if (pricePerDay) {
                                    if (!oneDayPriceField.getText().toString().isEmpty()) {
                                        if (!oneDayPriceField.getText().toString().equals("0")) {
                                            if (!weekPriceField.getText().toString().isEmpty()) {
                                                if (!weekPriceField.getText().toString().equals("0")) {
                                                    if (!monthPriceField.getText().toString().isEmpty()) {
                                                        if (!monthPriceField.getText().toString().equals("0")) {
                                                            // The dialog thread starts immediately, and the save
                                                            // thread with type 2 is posted one second later. new
                                                            // Handler() binds to the looper of the thread
                                                            // running this click, the main thread, so the
                                                            // delayed start is queued there.
                                                            startPriceSaveTask(PriceEditAdFragment.this);
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    runPriceTask(PriceEditAdFragment.this, 2);
                                                                }
                                                            }, 1000);
                                                        } else {
                                                            monthPriceField.setError(getString(R.string.label_priceOfMonAd));
                                                        }
                                                    } else {
                                                        monthPriceField.setError(getString(R.string.label_priceOfMonAd));
                                                    }
                                                } else {
                                                    weekPriceField.setError(getString(R.string.label_priceOfWeekAd));
                                                }
                                            } else {
                                                weekPriceField.setError(getString(R.string.label_priceOfWeekAd));
                                            }
                                        } else {
                                            oneDayPriceField.setError(getString(R.string.label_priceOfOneDayAd));
                                        }
                                    } else {
                                        oneDayPriceField.setError(getString(R.string.label_priceOfOneDayAd));
                                    }
                                } else { // Otherwise
                                    if (!weekPriceField.getText().toString().isEmpty()) {
                                        if (!weekPriceField.getText().toString().equals("0")) {
                                            if (!monthPriceField.getText().toString().isEmpty()) {
                                                if (!monthPriceField.getText().toString().equals("0")) {
                                                    startPriceSaveTask(PriceEditAdFragment.this);
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            runPriceTask(PriceEditAdFragment.this, 2);
                                                        }
                                                    }, 1000);
                                                } else {
                                                    monthPriceField.setError(getString(R.string.label_priceOfMonAd));
                                                }
                                            } else {
                                                monthPriceField.setError(getString(R.string.label_priceOfMonAd));
                                            }
                                        } else {
                                            weekPriceField.setError(getString(R.string.label_priceOfWeekAd));
                                        }
                                    } else {
                                        weekPriceField.setError(getString(R.string.label_priceOfWeekAd));
                                    }
                                }
                            } else {
                                adPriceField.setError(getString(R.string.label_priceAd));
                            }
                        } else {
                            adPriceField.setError(getString(R.string.label_priceAd));
                        }
                    } else {
                        // Release builds check only the whole-ad price and, when pricePerDay is
                        // true, the per-day price. For example, agreement checked with a main
                        // price of 5000 saves without looking at any other field.
                        if (!adPriceField.getText().toString().isEmpty()) {
                            if (!adPriceField.getText().toString().equals("0")) {
                                if (pricePerDay) {
                                    if (!oneDayPriceField.getText().toString().isEmpty()) {
                                        if (!oneDayPriceField.getText().toString().equals("0")) {
                                            startPriceSaveTask(PriceEditAdFragment.this);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    runPriceTask(PriceEditAdFragment.this, 2);
                                                }
                                            }, 1000);
                                        } else {
                                            oneDayPriceField.setError(getString(R.string.label_priceOfOneDayAd));
                                        }
                                    } else {
                                        oneDayPriceField.setError(getString(R.string.label_priceOfOneDayAd));
                                    }
                                } else { // Otherwise
                                    startPriceSaveTask(PriceEditAdFragment.this);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runPriceTask(PriceEditAdFragment.this, 2);
                                        }
                                    }, 1000);
                                }
                            } else {
                                adPriceField.setError(getString(R.string.label_priceAd));
                            }
                        } else {
                            adPriceField.setError(getString(R.string.label_priceAd));
                        }
                    }
                }
            });

        }

        return rootView;
    }

    /**
     * On focus gain, the field's text is replaced by TextUtils2.stripPriceFormat of it. On focus
     * loss, it is replaced by TextUtils2.formatPriceInput of the trimmed text. An empty field is
     * left untouched in both cases, so clearing a field keeps it empty. setText runs inside the
     * focus callback and replaces the whole content.
     */
    public static void formatPriceField(PriceEditAdFragment fragment, EditText field, boolean hasFocus) {
        if (hasFocus) {
            if (!field.getText().toString().isEmpty()) {
                field.setText(TextUtils2.stripPriceFormat(field.getText().toString()));
            }
        } else {
            if (!field.getText().toString().isEmpty()) {
                field.setText(TextUtils2.formatPriceInput(String.valueOf(field.getText().toString().trim())));
            }
        }
    }

    /**
     * Starts a new PriceDialogThread for the fragment each time it is called. Nothing here stops a
     * second submit from starting another one.
     */
    public static void startPriceSaveTask(PriceEditAdFragment fragment) {
        new PriceDialogThread(fragment).start();
    }

    /**
     * Hashes the string's bytes in the platform default charset and appends each digest byte as
     * Integer.toHexString of its unsigned value. Both sides of a comparison go through this same
     * method, so equal input strings always give equal output strings.
     */
    public static String md5Hex(String message) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(message.getBytes());
        byte[] digest = md.digest();
        StringBuffer hex = new StringBuffer();
        for (byte aDigest : digest) {
            hex.append(Integer.toHexString(0xFF & aDigest));
        }
        return hex.toString();
    }

    // Matches price types by comparing the MD5 hashes of their trimmed titles
    public PriceType findPriceType(String type, List<PriceType> priceTypes) {
        for (PriceType priceType : priceTypes) {
            try {
                if (md5Hex(priceType.getPriceTitle().trim()).equals(md5Hex(type.trim()))) {
                    return priceType;
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

        }

        return null;
    }


    /**
     * Starts a new PriceSaveThread for the fragment with the given type. Callers here pass 1 from
     * the previous button and 2 after a successful check on submit.
     */
    public static void runPriceTask(PriceEditAdFragment fragment, int type) {
        new PriceSaveThread(fragment, type).start();
    }

    /**
     * isSuccess chooses both the alert style and the title resource, while message always becomes
     * the body text. The dialog is built against the hosting EditAdActivity, so the fragment must
     * still be attached. Like any Android dialog, it has to be shown from the main thread.
     */
    public static void showSaveDialog(PriceEditAdFragment fragment, String message, boolean isSuccess) {
        SweetAlertDialog saveDialog;
        String title;
        if (isSuccess) {
            saveDialog = new SweetAlertDialog(fragment.getEditActivity(), SweetAlertDialog.SUCCESS_TYPE);
            title = fragment.getString(R.string.msg_save_editAd);
        } else {
            saveDialog = new SweetAlertDialog(fragment.getEditActivity(), SweetAlertDialog.ERROR_TYPE);
            title = fragment.getString(R.string.msg_error_save);
        }

        // The show listener and the confirm listener each receive the fragment. They are set
        // before show so the first display already uses them.
        saveDialog.setOnShowListener(new ConfirmButtonStyler(fragment));
        saveDialog.setTitleText(title);
        saveDialog.setContentText(message);
        saveDialog.setConfirmText(fragment.getString(R.string.label_oky));
        saveDialog.setConfirmClickListener(new ExitConfirmListener(fragment));
        saveDialog.show();
    }
}
