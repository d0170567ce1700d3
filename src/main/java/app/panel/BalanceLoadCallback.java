/*
 * Handles the balance reply that comes before the panel payment sheet. On a successful reply with
 * a body, it builds a display name from the session user and opens PanelActivity.showPaymentSheet
 * with the panel model and the balance. Otherwise it shows the error_response toast. The loading
 * layout is hidden on every path, so the caller is expected to show it before enqueueing the
 * request.
 */
package app.panel;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import com.dratara.app.R;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.myWallet.model.MyBalanceModel;
import com.dratara.app.panels.PanelActivity;
import com.dratara.app.panels.model.PanelModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;

public class BalanceLoadCallback extends ApiCallback<MyBalanceModel> {
    public final PanelActivity activity;
    public final PanelModel model;

    public BalanceLoadCallback(PanelActivity activity, UpdateActivity updateActivity, PanelModel model) {
        super(updateActivity);
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onResponse(Call<MyBalanceModel> call, Response<MyBalanceModel> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                UserModel user = activity.sessionManager.getUser();
                // The name stays empty when there is no user, when either name is null, or when
                // both are empty strings. One non-empty part is enough, so first "A" and last ""
                // gives "A ".
                String name = "";
                if (user != null) {
                    if (user.getFirstName() != null && user.getLastName() != null) {
                        if (!user.getFirstName().equals("") || !user.getLastName().equals("")) {
                            name = user.getFirstName() + " " + user.getLastName();
                        }
                    }
                }
                activity.loadingLayout.setVisibility(View.GONE);
                // A missing balance reaches the sheet as 0.
                if (response.body().getBalance() != null) {
                    PanelActivity.showPaymentSheet(activity, 0, 0, model, name, response.body().getBalance());
                } else {
                    PanelActivity.showPaymentSheet(activity, 0, 0, model, name, 0L);
                }
            } else {
                activity.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getResources().getString(R.string.error_response), Toast.LENGTH_SHORT).show();
        }
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
