/*
 * Copies the price step's form into the shared ad model held by CreateAdFragment.instance and,
 * when asked, starts the upload. It stores the main cost and builds a daily price entry from the
 * free and agreement check boxes or the daily field. It then adds weekly and monthly entries,
 * replaces the model's price type list and zeroes the damage cost and cash collateral. Finally,
 * for priceType 2 it hands the model to SubmitAdThread.
 */
package app.ad.price;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.CreateAdFragment;
import com.dratara.app.ad.adAd.steps.PriceAdFragment;
import com.dratara.app.main.pageAds.model.PriceType;

import java.util.ArrayList;
import java.util.List;

import app.binding.BindingAdapters;
import app.common.TextUtils2;

public class SavePricesThread extends Thread {
    /**
     * Only 2 starts a submission after saving; any other value only saves.
     */
    public final int priceType;
    public final PriceAdFragment fragment;

    public SavePricesThread(PriceAdFragment fragment, int priceType) {
        this.fragment = fragment;
        this.priceType = priceType;
    }

    @Override
    public void run() {
        List<PriceType> mPriceTypes;
        String priceString = TextUtils2.normalizeDigits(fragment.priceEdit.getText().toString().trim());
        // The cost changes only when the field has text, and text that is still not a number after
        // digit normalisation makes Long.valueOf throw NumberFormatException.
        if (!BindingAdapters.isTextEmpty(fragment.priceEdit))
            CreateAdFragment.instance.fragmentHelper.adsModel.setCost(Long.valueOf(priceString));

        mPriceTypes = new ArrayList<>();
        PriceType mPriceType = new PriceType();
        mPriceType.setPriceTitle(fragment.getString(R.string.label_daily));
        // The daily price follows the boxes: free alone gives 0, agreement alone gives -1, and
        // neither checked reads the daily field. With both checked, no price is set and the entry
        // keeps PriceType's initial value.
        if (fragment.freePriceCheckBox.isChecked() || fragment.agreementCheckBox.isChecked()) {
            if (fragment.freePriceCheckBox.isChecked() && !fragment.agreementCheckBox.isChecked()) {
                mPriceType.setPrice(Long.valueOf(TextUtils2.normalizeDigits("0")));
            } else if (fragment.agreementCheckBox.isChecked() && !fragment.freePriceCheckBox.isChecked()) {
                mPriceType.setPrice(-1L);
            }
        } else {
            // An empty daily field also leaves the price unset, but the daily entry is still added
            // to the list.
            if (!BindingAdapters.isTextEmpty(fragment.oneDayPriceEdit))
                mPriceType.setPrice(Long.valueOf(TextUtils2.normalizeDigits(fragment.oneDayPriceEdit.getText().toString().trim())));
        }
        mPriceTypes.add(mPriceType);

        // When debugMode is false, weekly and monthly are always sent as 0 whatever the
        // fields hold.
        if (MyApp.debugMode) {

            // In debug mode a weekly or monthly entry is added only when its field has text, so
            // the list holds one to three entries. Outside debug mode it always holds three.
            if (!BindingAdapters.isTextEmpty(fragment.weeklyPriceEdit)) {
                mPriceType = new PriceType();
                mPriceType.setPriceTitle(fragment.getString(R.string.label_weekly));
                mPriceType.setPrice(Long.valueOf(TextUtils2.normalizeDigits(fragment.weeklyPriceEdit.getText().toString().trim())));
                mPriceTypes.add(mPriceType);
            }
            if (!BindingAdapters.isTextEmpty(fragment.monthlyPriceEdit)) {
                mPriceType = new PriceType();
                mPriceType.setPriceTitle(fragment.getString(R.string.label_monthly));
                mPriceType.setPrice(Long.valueOf(TextUtils2.normalizeDigits(fragment.monthlyPriceEdit.getText().toString().trim())));
                mPriceTypes.add(mPriceType);
            }

        } else {
            mPriceType = new PriceType();
            mPriceType.setPriceTitle(fragment.getString(R.string.label_weekly));
            mPriceType.setPrice(Long.valueOf(TextUtils2.normalizeDigits("0")));
            mPriceTypes.add(mPriceType);

            mPriceType = new PriceType();
            mPriceType.setPriceTitle(fragment.getString(R.string.label_monthly));
            mPriceType.setPrice(Long.valueOf(TextUtils2.normalizeDigits("0")));
            mPriceTypes.add(mPriceType);
        }
        // Every branch ends by installing the new list; the clear only empties the old list object
        // before it is replaced.
        if (CreateAdFragment.instance.fragmentHelper.adsModel.getAdPriceTypes() != null) {
            if (CreateAdFragment.instance.fragmentHelper.adsModel.getAdPriceTypes().size() > 0) {
                CreateAdFragment.instance.fragmentHelper.adsModel.getAdPriceTypes().clear();
                CreateAdFragment.instance.fragmentHelper.adsModel.setAdPriceTypes(mPriceTypes);
            } else
                CreateAdFragment.instance.fragmentHelper.adsModel.setAdPriceTypes(mPriceTypes);
        } else
            CreateAdFragment.instance.fragmentHelper.adsModel.setAdPriceTypes(mPriceTypes);

        // Damage cost and cash collateral are reset to zero on every save, whatever they held
        // before.
        CreateAdFragment.instance.fragmentHelper.adsModel.setCostForDamage(Long.valueOf(TextUtils2.normalizeDigits("0")));
        CreateAdFragment.instance.fragmentHelper.adsModel.setCashCollateral(Long.valueOf(TextUtils2.normalizeDigits("0")));

        // 2 => submit the ad
        if (priceType == 2) {
            // The submit thread gets the same model instance that was just updated.
            new SubmitAdThread(fragment, CreateAdFragment.instance.fragmentHelper.adsModel).start();
        }

    }
}
