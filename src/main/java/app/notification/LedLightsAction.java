/*
 * Applies the message's LED colour and on/off times to a notification builder when the message
 * reports its LED data valid. Otherwise it reports a wrong-format error through the build
 * process's error handler.
 */
package app.notification;

import android.app.Notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LedLightsAction extends Lambda<Unit> implements Function0<Unit> {

    public final NotificationStepRunner parent;
    public final Notification.Builder builder;

    @Override
    public Unit invoke() {
        NotificationBuildProcess line = this.parent.notificationBuilder;
        Notification.Builder builder = this.builder;

        if (line.message.isLedValid()) {
            String ledValue = line.message.ledColor;
            // A message that passes isLedValid but has a null colour throws here rather than being
            // reported.
            if (ledValue == null) {
                throw new NullPointerException();
            }
            // The colour is parsed as a double and truncated, so "16711680" gives 16711680 and
            // "1.9" gives 1.
            builder.setLights((int) Double.parseDouble(ledValue), line.message.ledOnTime, line.message.ledOffTime);
        } else {
            // An unparsable LED setting is reported instead of applied
            line.errorHandler.report(line.message, BuildError.LED_WRONG_FORMAT);
        }

        return Unit.INSTANCE;
    }

    public LedLightsAction(NotificationStepRunner parent, Notification.Builder builder) {
        super(0);
        this.parent = parent;
        this.builder = builder;
    }
}
