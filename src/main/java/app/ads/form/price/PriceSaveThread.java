/*
 * Copies the price step's inputs into the edit activity's draft AdsModel and, for action 2, hands
 * that model to AdSubmitThread. It sets the cost from adPriceField, builds the PriceType list for
 * daily, weekly and monthly prices, and zeroes the damage cost and cash collateral. The draft
 * holder and its model must be non-null when it runs, because every step writes through them.
 */
package app.ads.form.price;

import app.binding.BindingAdapters;
import app.common.TextUtils2;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ad.adAd.edit.steps.PriceEditAdFragment;
import com.dratara.app.main.pageAds.model.PriceType;

import java.util.ArrayList;

public class PriceSaveThread extends Thread {

    public final PriceEditAdFragment fragment;
    /**
     * Only the value 2 leads to submission; any other value just saves into the draft.
     */
    public final int action;

    public PriceSaveThread(PriceEditAdFragment f, int action) {
        this.fragment = f;
        this.action = action;
    }

    public void run() {

        // The cost is set only when the field has text, so an empty field keeps the model's
        // earlier cost. Long.valueOf throws NumberFormatException if the normalized text is not a
        // whole number in long range.
        if (!BindingAdapters.isTextEmpty(this.fragment.adPriceField)) {
            this.fragment.getEditActivity().adDraftHolder.adsModel.setCost(
                    Long.valueOf(
                            TextUtils2.normalizeNumber(this.fragment.adPriceField.getText().toString().trim())
                    )
            );
        }


        ArrayList<PriceType> priceTypes = new ArrayList<>();
        PriceType priceType = new PriceType();
        priceType.setPriceTitle(this.fragment.getString(R.string.label_daily));

        // For the daily price: free alone gives 0, agreement alone gives -1, and both checked
        // leave the price unset. With neither checked, the price comes from oneDayPriceField, or
        // stays unset when that field is empty.
        if (this.fragment.freePriceCheckBox.isChecked() || this.fragment.agreementPriceCheckBox.isChecked()) {
            if (this.fragment.freePriceCheckBox.isChecked() && !this.fragment.agreementPriceCheckBox.isChecked()) {
                priceType.setPrice(Long.valueOf(TextUtils2.normalizeNumber("0")));
            } else if (this.fragment.agreementPriceCheckBox.isChecked() && !this.fragment.freePriceCheckBox.isChecked()) {
                priceType.setPrice(-1L);
            }
        } else {
            if (!BindingAdapters.isTextEmpty(this.fragment.oneDayPriceField)) {
                priceType.setPrice(Long.valueOf(TextUtils2.normalizeNumber(this.fragment.oneDayPriceField.getText().toString().trim())));
            }
        }
        // The daily entry is always first in the list, even without a price.
        priceTypes.add(priceType);

        // In debug mode, weekly and monthly come from their fields and are added only when filled
        // in, giving one to three entries.
        if (MyApp.debugMode) {
            if (!BindingAdapters.isTextEmpty(this.fragment.weekPriceField)) {
                PriceType weekPriceType = new PriceType();
                weekPriceType.setPriceTitle(this.fragment.getString(R.string.label_weekly));
                weekPriceType.setPrice(Long.valueOf(TextUtils2.normalizeNumber(this.fragment.weekPriceField.getText().toString().trim())));
                priceTypes.add(weekPriceType);
            }

            if (!BindingAdapters.isTextEmpty(this.fragment.monthPriceField)) {
                PriceType monthPriceType = new PriceType();
                monthPriceType.setPriceTitle(this.fragment.getString(R.string.label_monthly));
                monthPriceType.setPrice(Long.valueOf(TextUtils2.normalizeNumber(this.fragment.monthPriceField.getText().toString().trim())));
                priceTypes.add(monthPriceType);
            }
        } else {
            // Outside debug mode, weekly and monthly are always added at 0, so the list always has
            // exactly three entries.
            PriceType weekPriceType = new PriceType();
            weekPriceType.setPriceTitle(this.fragment.getString(R.string.label_weekly));
            weekPriceType.setPrice(Long.valueOf(TextUtils2.normalizeNumber("0")));
            priceTypes.add(weekPriceType);

            PriceType monthPriceType = new PriceType();
            monthPriceType.setPriceTitle(this.fragment.getString(R.string.label_monthly));
            monthPriceType.setPrice(Long.valueOf(TextUtils2.normalizeNumber("0")));
            priceTypes.add(monthPriceType);
        }

        // A non-empty old list is cleared before being replaced, so any other holder of that list
        // object sees it empty. In every case the model ends up holding priceTypes.
        if (this.fragment.getEditActivity().adDraftHolder.adsModel.getAdPriceTypes() != null) {
            if (this.fragment.getEditActivity().adDraftHolder.adsModel.getAdPriceTypes().size() > 0) {
                this.fragment.getEditActivity().adDraftHolder.adsModel.getAdPriceTypes().clear();
                this.fragment.getEditActivity().adDraftHolder.adsModel.setAdPriceTypes(priceTypes);
            } else {
                this.fragment.getEditActivity().adDraftHolder.adsModel.setAdPriceTypes(priceTypes);
            }
        } else {
            this.fragment.getEditActivity().adDraftHolder.adsModel.setAdPriceTypes(priceTypes);
        }



        // The damage cost and cash collateral are always overwritten with 0, whatever they held
        // before.
        this.fragment.getEditActivity().adDraftHolder.adsModel.setCostForDamage(
                Long.valueOf(
                        TextUtils2.normalizeNumber("0")
                )
        );
        this.fragment.getEditActivity().adDraftHolder.adsModel.setCashCollateral(
                Long.valueOf(
                        TextUtils2.normalizeNumber("0")
                )
        );

        // action 2 submits the ad
        if (action == 2) {
            // Submission starts only after every field above is written, because AdSubmitThread
            // serializes this same model object.
            new AdSubmitThread(this.fragment,
                    this.fragment.getEditActivity().adDraftHolder.adsModel
            ).start();
        }

    }
}
