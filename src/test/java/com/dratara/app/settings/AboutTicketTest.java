/*
 * Tests the about screen and the support ticket form under Robolectric, each starting from
 * TestApp.fresh() and a session saved in UserPreferences. The about test waits for the server's
 * data, lays out the social list by hand and taps its one link, which must start a chooser. The
 * ticket test checks that a blank subject is refused, then that a filled form reaches
 * SettingsRoutes.tickets and that confirming the success dialog finishes the activity.
 */
package com.dratara.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.R;
import com.dratara.app.aboutUs.AboutActivity;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ticket.TicketActivity;
import com.google.gson.Gson;

import app.user.UserPreferences;
import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.SettingsRoutes;
import server.TestApp;

/** About page and support ticket, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AboutTicketTest {

    @Before
    public void signIn() {
        TestApp.fresh();
        // This static list is cleared here so that the ticket test's count of 1 sees only its own
        // ticket.
        SettingsRoutes.tickets.clear();
        // The session is the Gson JSON of a UserModel with UserName and Token set, saved through
        // UserPreferences.
        UserModel user = new UserModel();
        user.UserName = "09120000001";
        user.Token = "token-sara";
        new UserPreferences(RuntimeEnvironment.getApplication()).saveUser(new Gson().toJson(user));
    }

    @Test
    public void aboutShowsServerTextAndSocialLinkOpensChooser() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about data is loaded asynchronously; the assertions wait until the adapter holds the
        // one social link.
        TestApp.idleUntil(() -> about.socialNetworkAdapter.getItemCount() == 1);
        assertEquals("۰۲۱۰۰۰۰۰۰۰۰", about.callNumberView.getText().toString());
        assertTrue(about.aboutTextView.getText().toString().contains("rent out"));

        RecyclerView list = about.findViewById(R.id.RV_about_socialNetworkList);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.circleImageView_itemSocialNetwork_icon).performClick();
        // The tap starts a chooser, and the link itself is the Intent inside its EXTRA_INTENT.
        Intent chooser = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://t.example/dratara", view.getDataString());
    }

    @Test
    public void ticketIsStoredOnTheServerAndEmptyOneRefused() {
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class).setup().get();
        EditText subject = ticket.findViewById(R.id.ET_ticketPage_subject);
        EditText body = ticket.findViewById(R.id.ET_ticketPage_body);

        // A subject of only spaces counts as empty and gets an error on the field.
        subject.setText("  ");
        ticket.submitButton.performClick();
        assertNotNull(subject.getError());

        subject.setText("Refund");
        body.setText("My reservation was cancelled.");
        ticket.submitButton.performClick();
        // Waits until the server has stored the ticket, then for the success dialog, whose confirm
        // button closes the activity.
        TestApp.idleUntil(() -> SettingsRoutes.tickets.size() == 1);
        assertEquals("Refund", SettingsRoutes.tickets.get(0).ContactTitle);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(ticket.isFinishing());
    }
}
