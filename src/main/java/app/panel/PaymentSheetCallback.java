/*
 * Reacts to a choice in the payment bottom sheet. It closes the sheet, shows the loading layout
 * and records the choice in the shared MyApp state. When the network is available, it then
 * enqueues the panel payment request whose reply PaymentCallback handles.
 */
package app.panel;

import android.content.Intent;
import android.view.View;

import com.dratara.app.MyApp;
import com.dratara.app.panels.PanelActivity;
import com.dratara.app.panels.model.PanelModel;
import com.dratara.app.payment.bottomSheet.PaymentBottomSheetDialogFragment;
import com.dratara.app.utility.CheckNetworkActivity;

public class PaymentSheetCallback implements PaymentBottomSheetDialogFragment.PaymentSelectionListener {
    public final PanelActivity activity;
    public final String label;
    public final PanelModel model;
    public final Integer orderId;

    public PaymentSheetCallback(PanelActivity activity, Integer orderId, PanelModel model, String label) {
        this.activity = activity;
        this.orderId = orderId;
        this.model = model;
        this.label = label;
    }

    @Override
    public void onPaymentSelected(Long credit, int type, int paymentType, PaymentBottomSheetDialogFragment fragment) {
        fragment.dismiss();
        activity.loadingLayout.setVisibility(View.VISIBLE);
        // The adapter's current items are kept in MyApp.panelModels. The order id from
        // construction is stored now, and PaymentCallback may later overwrite it with the server's
        // order id.
        MyApp.panelModels = activity.adapter.items;
        MyApp.paymentModel.setPaymentType(paymentType);
        MyApp.paymentModel.setTypes(type);
        MyApp.paymentModel.setPrice(credit);
        MyApp.paymentModel.setOrderId(orderId);
        if (!MyApp.networkChecker.isNetworkAvailable(activity)) {
            activity.startActivity(new Intent(activity, CheckNetworkActivity.class));
            activity.loadingLayout.setVisibility(View.GONE);
            return;
        }
        // The activity is passed twice, as the screen and as the UpdateActivity. type becomes
        // PaymentCallback's type code, and label becomes its description.
        activity.paymentApi.service.requestPanelPayment(activity.sessionManager.getToken(), model.getPanelTypeID(), type)
                .enqueue(new PaymentCallback(activity, activity, type, credit, label));
    }
}
