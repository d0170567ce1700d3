/*
 * Runs the push pipeline under Robolectric: a test builds an FCM RemoteMessage, hands it to
 * FcmService, drains the SDK's worker and then checks the notifications on the shadow
 * NotificationManager, the state in NotificationComponent and the JSON strings in its messenger
 * outbox. Clicks are replayed by starting NotificationActionService with the Intent saved in a
 * notification's PendingIntent. Files the SDK downloads are first put on the StubServer by
 * servedFile. The delayed-message test swaps RxJava's computation scheduler, and tearDown must
 * reset RxJavaPlugins so that later tests get the real one.
 */
package com.dratara.app.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.notification.BuildError;
import app.notification.ErrorStats;
import app.notification.NotificationKey;
import co.brimevio.plus.internal.BrimevioInitializer;
import co.brimevio.plus.datalytics.messages.downstream.GeofenceMessage;
import co.brimevio.plus.messaging.ResponseMessage;
import co.brimevio.plus.messaging.fcm.FcmService;
import co.brimevio.plus.notification.NotificationActionService;
import co.brimevio.plus.notification.NotificationComponent;
import co.brimevio.plus.notification.NotificationInitializer;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import m.a.a.h0.ServiceRegistry;
import p.a0.AsyncExecutor;
import server.StubServer;
import server.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 46: the host hands FCM messages to FcmService; the pipeline shows them and reports what the user does. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private Application app;
    /**
     * Backend shared through TestApp; servedFile writes bytes into its state.files map and the
     * tests build URLs from its baseUrl().
     */
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestApp.server();
        // As Android does at the process start (Robolectric leaves the manifest's providers to the test).
        Robolectric.setupContentProvider(BrimevioInitializer.class, "com.dratara.app.brimevioinitializer");
    }

    @After
    public void tearDown() {
        // Removes the computation scheduler handler that the delayed-message test installs;
        // without this, later tests in the same run would keep getting its TestScheduler, whose
        // time only moves when advanced by hand.
        RxJavaPlugins.reset();
    }

    /**
     * Fetched again on each call; the tests read its storage, messenger outbox, errorTracker and
     * moshi through it.
     */
    private NotificationComponent component() {
        return ServiceRegistry.INSTANCE.getService(NotificationComponent.class);
    }

    /**
     * Puts the notification JSON under data key "1" next to a "courier" key, passes the message to
     * a newly created FcmService and drains the worker; the tests expect "Brimevio" and "brimevio"
     * to be shown and "other" to be ignored.
     */
    private void receive(String courier, String notificationJson) throws Exception {
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("courier", courier).addData("1", notificationJson).build();
        Robolectric.buildService(FcmService.class).create().get().onMessageReceived(message);
        // Without this the assertions could run before the SDK's worker has built and posted the
        // notification.
        drain();
    }

    /** Waits until the SDK's worker has run everything handed to it so far. */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncExecutor.execute(done::countDown);
        // A worker that never reaches the marker task fails the test after 20 seconds instead of
        // hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    /**
     * Queried again on each call, so it also includes notifications posted after an earlier call.
     */
    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Stores a 4x4 RGB PNG under the given name and returns its URL, for example baseUrl() +
     * "files/big.png"; the same PNG bytes are stored even for a name such as ring.ogg.
     */
    private String servedFile(String name) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        server.state.files.put(name, png.toByteArray());
        return server.baseUrl() + "files/" + name;
    }

    @Test
    public void brimevioMessageShowsItsNotificationAndAClickIsReportedUpstream() throws Exception {
        receive("Brimevio", "{\"message_id\":\"m1\",\"title\":\"Hello\",\"content\":\"New ads near you\"}");

        // One message gives one posted notification and raises the stored badge count to 1.
        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New ads near you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(1, component().storage.getBadgeCount());

        // Takes the Intent saved in the notification's content PendingIntent and starts
        // NotificationActionService with it, as a tap would.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildService(NotificationActionService.class, click).create().startCommand(0, 1);
        drain();
        // Reads the newest outbox entry, since other upstream messages may have been queued before
        // the click report.
        String report = component().messenger.outbox.get(component().messenger.outbox.size() - 1);
        // The report is passed as the failure message, so a failing run prints the JSON that was
        // sent.
        assertTrue(report, report.contains("\"orig_msg_id\":\"m1\"") && report.contains("\"status\":\"clicked\"")
                && report.contains("\"pub_time\""));
        // Handling the click brings the badge count back to 0.
        assertEquals(0, component().storage.getBadgeCount());
    }

    @Test
    public void messageOfAnotherCourierShowsNothing() throws Exception {
        receive("other", "{\"message_id\":\"m2\",\"title\":\"Hello\"}");
        assertTrue(posted().isEmpty());
    }

    @Test
    public void newTokenIsRegisteredUpstreamOnce() throws Exception {
        FcmService service = Robolectric.buildService(FcmService.class).create().get();
        // The same token is delivered twice; the single outbox entry asserted below shows the
        // repeat was not sent upstream again.
        service.onNewToken("token-1");
        service.onNewToken("token-1");
        drain();
        assertEquals(1, component().messenger.outbox.size());
        assertTrue(component().messenger.outbox.get(0).contains("\"token\":\"token-1\""));
    }

    @Test
    public void buttonsAndBigPictureAreBuilt() throws Exception {
        // One message with an image, a big title, an ongoing flag, a sound URL, an LED colour and
        // two buttons; both files are put on the server first, so the downloads succeed.
        receive("brimevio", "{\"message_id\":\"m3\",\"title\":\"Sale\",\"content\":\"Look\",\"image\":\"" + servedFile("big.png")
                + "\",\"big_title\":\"Big sale\",\"ongoing\":true,\"sound_url\":\"" + servedFile("ring.ogg") + "\",\"led_color\":\"-16711936\","
                + "\"buttons\":[{\"btn_id\":\"open\",\"btn_content\":\"Open\"},{\"btn_id\":\"later\",\"btn_content\":\"Later\"}]}");

        Notification notification = posted().get(0);
        assertEquals(2, notification.actions.length);
        assertEquals("Later", notification.actions[1].title.toString());
        // Each button's PendingIntent carries its btn_id under the "button_id" extra, here "later"
        // for the second button.
        assertEquals("later", shadowOf(notification.actions[1].actionIntent).getSavedIntent().getStringExtra("button_id"));
        // An image turns the notification into the big-picture style, whose big title is read from
        // EXTRA_TITLE_BIG.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Big sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(-16711936, notification.ledARGB);
        // The downloaded sound is referenced by a path ending in the hex String.hashCode of its
        // URL; Integer.toHexString prints a negative hash as eight unsigned hex digits, so no
        // minus sign appears.
        assertTrue(notification.sound.getPath().endsWith(Integer.toHexString((server.baseUrl() + "files/ring.ogg").hashCode())));
    }

    @Test
    public void failedImageDownloadIsTrackedAndReportedAndShowsNothing() throws Exception {
        // missing.png is never put into the server's files, so the image download fails.
        receive("brimevio", "{\"message_id\":\"m4\",\"title\":\"Sale\",\"image\":\"" + server.baseUrl() + "files/missing.png\"}");

        assertTrue(posted().isEmpty());
        // A NotificationMessage carrying only the id "m4" is enough for this lookup.
        ErrorStats stats = component().errorTracker.statsFor(message("m4"));
        assertEquals(Integer.valueOf(1), stats.reasonCounts.get(NotificationKey.IMAGE));
        assertEquals(Integer.valueOf(1), stats.errorCounts.get(BuildError.DOWNLOAD_FAILED));
        // The whole outbox is searched because the test does not fix the error report's position
        // in it.
        assertTrue(component().messenger.outbox.toString().contains("\"error\":\"DOWNLOAD_FAILED\""));
    }

    @Test
    public void delayedMessageIsShownFifteenSecondsAfterTheNextStart() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler RxJava hands out becomes this TestScheduler, so the delay
        // below passes only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        receive("brimevio", "{\"message_id\":\"m5\",\"title\":\"Later\",\"delay_until\":\"open_app\"}");
        // delay_until "open_app" holds the notification back when it is received.
        assertTrue(posted().isEmpty());

        // Running the initializer stands for the next app start and begins the delay.
        new NotificationInitializer().initialize(app);
        // At 14 seconds nothing is shown; the extra second reaching 15 posts it, which pins the
        // delay to exactly 15 seconds.
        clock.advanceTimeBy(14, TimeUnit.SECONDS);
        assertTrue(posted().isEmpty());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals("Later", posted().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // After showing, the stored delayed time is reset to -1.
        assertEquals(-1L, (long) component().storage.delayedNotificationTime.get());
    }

    @Test
    public void sdkMessagesParse() throws Exception {
        // Parsed with the SDK's Moshi: the "long" key fills lng, dwell_time 60000 becomes a Time
        // of 60000 ms, a missing trigger gives TRIGGER_ENTER and "message" stays a map.
        GeofenceMessage geofence = component().moshi.moshi.adapter(GeofenceMessage.class).fromJson(
                "{\"message_id\":\"g1\",\"id\":\"f1\",\"lat\":35.7,\"long\":51.4,\"radius\":200,\"dwell_time\":60000,"
                        + "\"message\":{\"title\":\"Near\"}}");
        assertEquals(51.4, geofence.lng, 0);
        assertEquals(60000L, geofence.dwellTime.toMillis());
        assertEquals(GeofenceMessage.TRIGGER_ENTER, geofence.trigger);
        assertEquals("Near", geofence.message.get("title"));

        // A status of 1 in the response JSON is read as FAIL.
        ResponseMessage response = new ResponseMessage.ResponseMessageFactory(2).parse(component().moshi.moshi, "{\"status\":1}");
        assertEquals(ResponseMessage.Status.FAIL, response.status);
        assertEquals("", response.error);
    }

    /**
     * Builds a message with only its id set, used as the key for the error tracker lookup.
     */
    private static NotificationMessage message(String id) {
        NotificationMessage message = new NotificationMessage();
        message.id = id;
        return message;
    }
}
