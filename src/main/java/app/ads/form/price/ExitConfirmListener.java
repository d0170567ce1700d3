/*
 * Handles confirmation of leaving the ad editor. It dismisses the dialog, discards the draft
 * model, empties the app-wide MyApp.adTypeSendList and MyApp.adCollaterals, and finishes the edit
 * activity.
 */
package app.ads.form.price;

import com.dratara.app.MyApp;
import com.dratara.app.ad.adAd.edit.steps.PriceEditAdFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ExitConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    public final PriceEditAdFragment fragment;

    public ExitConfirmListener(PriceEditAdFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();

        // The shared lists are cleared only when a draft model existed; with no holder or a null
        // model they are left alone, but the activity still finishes.
        if (fragment.getEditActivity().adDraftHolder != null) {
            if (fragment.getEditActivity().adDraftHolder.adsModel != null) {
                fragment.getEditActivity().adDraftHolder.adsModel = null;

                if (MyApp.adTypeSendList != null) {
                    if (MyApp.adTypeSendList.size() > 0) {
                        // clear empties the shared list object itself, so every other holder of
                        // MyApp.adTypeSendList sees it empty too.
                        MyApp.adTypeSendList.clear();
                    }
                }

                if (MyApp.adCollaterals != null) {
                    if (MyApp.adCollaterals.size() > 0) {
                        MyApp.adCollaterals.clear();
                    }
                }

            }
        }

        fragment.getEditActivity().finish();
    }
}
