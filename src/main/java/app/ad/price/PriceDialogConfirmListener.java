package app.ad.price;

import com.dratara.app.ad.adAd.steps.PriceAdFragment;

import q.b.a.j;

public class PriceDialogConfirmListener implements j.c {
    public final PriceAdFragment fragment;
    public final boolean goBack;

    public PriceDialogConfirmListener(PriceAdFragment fragment, boolean goBack) {
        this.fragment = fragment;
        this.goBack = goBack;
    }

    @Override
    public void a(j dialog) {
        // With goBack set, the page also navigates back after dialog.c(); otherwise only
        // dialog.c() runs.
        if (goBack) {
            dialog.c();
            fragment.getPageMain().navigateBack();
        } else
            dialog.c();
    }
}
