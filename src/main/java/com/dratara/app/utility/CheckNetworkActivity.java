/*
 * Offline screen opened when a network check fails. One control opens the system Wi-Fi picker. The
 * other closes the screen only once MyApp.networkChecker reports a connection, and otherwise shows
 * a toast. Back closes the screen and sends the whole task to the background.
 */
package com.dratara.app.utility;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratara.app.MyApp;
import com.dratara.app.R;

import app.update.UpdateActivity;

public class CheckNetworkActivity extends UpdateActivity {

    public RelativeLayout goToWifiLayout;
    public TextView tryAgainView;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * finish() ends this screen, and moveTaskToBack puts the task behind other apps instead of
     * showing the screen that opened it.
     */
    @Override
    public void onBackPressed() {
        finish();
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_network);

        goToWifiLayout = findViewById(R.id.RL_checkNetwork_goToWifi);
        tryAgainView = findViewById(R.id.BT_checkNetwork_tryAgain);

        goToWifiLayout.setOnClickListener(view -> startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK")));
        tryAgainView.setOnClickListener(view -> {
            // Finishing returns to the screen that started this one, such as TicketActivity, where
            // the user has to submit again.
            if (MyApp.networkChecker.isNetworkAvailable(this)) {
                finish();
            } else {
                Toast.makeText(this, getString(R.string.label_message_connect_net), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
