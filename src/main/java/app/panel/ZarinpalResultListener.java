/*
 * Receives the result of the external purchase started by PaymentCallback. A status of 100
 * launches the intent it is given, and any other status shows the error_zarinpall toast. The
 * loading layout is hidden in both cases.
 */
package app.panel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dratara.app.R;
import com.dratara.app.panels.PanelActivity;

public class ZarinpalResultListener implements r.t.a.a.d {
    public final PanelActivity activity;

    public ZarinpalResultListener(PanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int status, String refId, Uri callbackUrl, Intent intent) {
        if (status == 100) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_zarinpall), Toast.LENGTH_SHORT).show();
        }
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
