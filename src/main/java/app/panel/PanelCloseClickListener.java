/*
 * Click listener that finishes the PanelActivity it was built with, closing that screen whichever
 * view was clicked.
 */
package app.panel;

import android.view.View;

import com.dratara.app.panels.PanelActivity;

public class PanelCloseClickListener implements View.OnClickListener {
    public final PanelActivity activity;

    public PanelCloseClickListener(PanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
