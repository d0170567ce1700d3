/*
 * Turns the server's reply to a sent ticket into TicketActivity's result dialog, with a success
 * flag and a message to show.
 */
package app.ticket.ui;

import android.view.View;

import com.dratara.app.R;
import com.dratara.app.ticket.TicketActivity;
import com.dratara.app.ticket.model.TicketModel;

import app.network.api.ApiCallback;
import app.update.UpdateActivity;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Answer to sendTicket: hides the loading bar and shows the result dialog.
 */
public class TicketResponseCallback extends ApiCallback<TicketModel> {
    public final TicketActivity activity;

    public TicketResponseCallback(TicketActivity activity, UpdateActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TicketModel> call, Response<TicketModel> response) {
        // The bar is hidden before the body is read, so it goes away on both branches.
        activity.loadingBar.setVisibility(View.GONE);
        TicketModel body = response.body();
        // Success needs a 2xx status, a body and a state that is exactly TRUE, so a null state
        // counts as failure. On failure the body's own message wins, and error_response is used
        // when there is no body or no message.
        if (response.isSuccessful() && body != null && Boolean.TRUE.equals(body.getState())) {
            TicketActivity.showResultDialog(activity, body.getMessage(), true);
        } else {
            TicketActivity.showResultDialog(activity, body != null && body.getMessage() != null
                    ? body.getMessage() : activity.getString(R.string.error_response), false);
        }
    }
}
