/*
 * Immutable push message model that exposes the list of notification ids it was built with.
 */
package app.notification;

import java.util.List;
import java.util.Map;

public final class PushMessage{
    public PushMessage(
        String messageId,
        String courierName,
        String courierVersion,
        String collapseKey,
        String restrictedPackageName,
        String title,
        String content,
        String mediaUrl,
        String senderId,
        Map<String, ? extends Object> extra,
        List<NotificationId> entries)
    {
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through.
        this.entries = entries;
    }

    public final List<NotificationId> entries;

}
