/*
 * Lets the user write a support ticket with a subject and a body, send it to the server, and see
 * the outcome in a dialog. onCreate creates the session and API holders and wires the views. The
 * submit click checks that both fields are non-blank after trimming, then checks connectivity,
 * then enqueues the send call with the session token. The reply goes to TicketResponseCallback,
 * and showResultDialog builds the success or failure dialog for this activity.
 */
package com.dratara.app.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.ticket.model.TicketModel;
import com.dratara.app.utility.CheckNetworkActivity;

import app.update.UpdateActivity;
import app.ticket.ui.ApiHolder;
import app.ticket.ui.DialogButtonListener;
import app.ticket.ui.DialogShowListener;
import app.ticket.ui.TicketResponseCallback;
import app.common.SessionManager;

import androidx.appcompat.app.AppCompatDelegate;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class TicketActivity extends UpdateActivity {

    /**
     * Made visible when a send starts; the offline branch below hides it again.
     */
    public ProgressBar loadingBar;
    public EditText subjectInput;
    public EditText bodyInput;
    public Button submitButton;

    public ApiHolder ticketRepository;
    public SessionManager tokenManager;

    @Override
    public int getLayoutResId() {
        return R.id.coordinator_ticketPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_ticket);

        // Both holders are created in onCreate, before any click, so the submit handler can read
        // the token and reach the API.
        tokenManager = new SessionManager(this);
        ticketRepository = new ApiHolder();

        loadingBar = findViewById(R.id.PB_ticketPage_loading);
        findViewById(R.id.im_ticketPage_back).setOnClickListener(view -> finish());

        subjectInput = findViewById(R.id.ET_ticketPage_subject);
        bodyInput = findViewById(R.id.ET_ticketPage_body);
        submitButton = findViewById(R.id.BT_ticketPage_submit);
        submitButton.setOnClickListener(view -> {
            // The subject is checked first, so when both fields are blank only the subject shows
            // an error; text of only spaces counts as blank.
            if (subjectInput.getText().toString().trim().length() > 0) {
                if (bodyInput.getText().toString().trim().length() > 0) {
                    // The bar is shown before the network check, so the offline return below has
                    // to hide it again.
                    loadingBar.setVisibility(View.VISIBLE);

                    TicketModel ticket = new TicketModel();
                    ticket.setContactTitle(subjectInput.getText().toString().trim());
                    ticket.setContactMessage(bodyInput.getText().toString().trim());

                    // When offline, the retry screen opens instead of sending, and the user must
                    // tap submit again after coming back.
                    if (!MyApp.networkChecker.isNetworkAvailable(TicketActivity.this)) {
                        startActivity(new Intent(this, CheckNetworkActivity.class));
                        loadingBar.setVisibility(View.GONE);
                        return;
                    }
                    // The call runs asynchronously; the activity is passed as both callback
                    // arguments so the reply handling can reach this screen.
                    ticketRepository.api.sendTicket(tokenManager.getToken(), ticket)
                                    .enqueue(new TicketResponseCallback(TicketActivity.this, this));
                } else {
                    bodyInput.setError(getString(R.string.msg_bodyMessage));
                }
            } else {
                subjectInput.setError(getString(R.string.msg_subMessage));
            }
        });
    }

    /**
     * Static, so a callback holding only the activity can show it. On success the title is empty
     * and the fixed success text is shown; on failure the given message is the content under a
     * failure title.
     */
    public static void showResultDialog(TicketActivity activity, String message, boolean isSuccess) {
        SweetAlertDialog dialog;
        String title;
        String content;

        // Dialog type 2 is shown on success, type 1 on failure
        if (isSuccess) {
            dialog = new SweetAlertDialog(activity, 2);
            title = "";
            content = activity.getString(R.string.label_successSendTicket);
        } else {
            dialog = new SweetAlertDialog(activity, 1);
            title = activity.getString(R.string.label_failSendTicket);
            content = message;
        }
        dialog.setOnShowListener(new DialogShowListener(activity));
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setConfirmText(activity.getString(R.string.label_oky));
        // The confirm listener gets isSuccess as well, so it knows which outcome the dialog
        // showed.
        dialog.setConfirmClickListener(new DialogButtonListener(activity, isSuccess));
        dialog.show();
    }
}
