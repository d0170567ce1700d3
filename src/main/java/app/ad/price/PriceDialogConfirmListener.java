/*
 * Confirm-button handler for a SweetAlertDialog shown by the price step. The goBack flag, set at
 * construction, decides whether closing the dialog also leaves the current page.
 */
package app.ad.price;

import com.dratara.app.ad.adAd.steps.PriceAdFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PriceDialogConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final PriceAdFragment fragment;
    /**
     * Fixed for each instance, so the staying outcome and the leaving outcome each need their own
     * listener.
     */
    public final boolean goBack;

    public PriceDialogConfirmListener(PriceAdFragment fragment, boolean goBack) {
        this.fragment = fragment;
        this.goBack = goBack;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // With goBack set, the page also navigates back after dismissWithAnimation(); otherwise only
        // dismissWithAnimation() runs.
        if (goBack) {
            dialog.dismissWithAnimation();
            fragment.getPageMain().navigateBack();
        } else
            dialog.dismissWithAnimation();

    }
}
