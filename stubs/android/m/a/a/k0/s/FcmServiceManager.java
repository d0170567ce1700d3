// Stand-in for the push SDK's FCM token keeper (shrunk m.a.a.k0.s, not served): stores the token and registers it upstream.
package m.a.a.k0.s;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import app.messaging.Messenger;

public final class FcmServiceManager {
    private final SharedPreferences prefs;
    private final Messenger messenger;

    public FcmServiceManager(Context context, Messenger messenger) {
        this.prefs = context.getSharedPreferences("brimevio_fcm", Context.MODE_PRIVATE);
        this.messenger = messenger;
    }

    public String getToken() {
        return prefs.getString("fcm_token", null);
    }

    /** Keeps a new token and sends a registration message with it, once per token. */
    public void registerToken(String token) {
        if (token == null || token.equals(getToken())) {
            return;
        }
        prefs.edit().putString("fcm_token", token).apply();
        Map<String, Object> registration = new LinkedHashMap<>();
        registration.put("type", "registration");
        registration.put("token", token);
        registration.put("user_id", m.a.a.c.userId);
        messenger.sendMessage(registration);
    }
}
