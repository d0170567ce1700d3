/*
 * Assembles one message's notification as a lazy Single: a builder is created, then each
 * customizing step is flatMapped onto it in a fixed order, all mutating the same
 * Notification.Builder, and the finalize and sound-download mappers then turn it into a
 * Notification. Each step goes through runStep, which skips it once the tracker reports its
 * attempts exhausted and otherwise lets BuildStepAction record a failure and end the chain.
 * Nothing runs until the Single is subscribed.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.utils.logging.Logging;
import co.brimevio.plus.notification.NotificationActionService;
import co.brimevio.plus.notification.messages.downstream.NotificationButton;
import co.brimevio.plus.notification.messages.downstream.NotificationMessage;
import co.brimevio.plus.notification.utils.ImageDownloader;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Builds one message's notification, step by step; each step's failures are counted and a step out of attempts is skipped. */
public final class NotificationBuildProcess {
    public static final String CHANNEL_ID = "brimevio_default";

    public final NotificationDependencies dependencies;
    public final NotificationErrorTracker errorTracker;
    public final NotificationMessage message;
    public final Context context;
    public final ImageDownloader imageDownloader;
    public final NotificationErrorHandler errorHandler;

    public NotificationBuildProcess(NotificationDependencies dependencies, NotificationErrorTracker errorTracker,
                                    NotificationMessage message) {
        this.dependencies = dependencies;
        this.errorTracker = errorTracker;
        this.message = message;
        this.context = dependencies.context;
        this.imageDownloader = dependencies.imageDownloader;
        this.errorHandler = dependencies.errorHandler;
    }

    /** The step guarded by its attempt count; null (or the fallback) when the step has no attempts left. */
    public <T> Single<T> runStep(NotificationKey step, Single<T> single, T fallback) {
        // Checked per message id and step, so each message has its own attempt budget for each
        // step.
        if (errorTracker.isAttemptsExhausted(message.id, step)) {
            Logging.logger.warn("Notification", "Skipping build step out of attempts", new Pair<>("Message Id", message.id),
                    new Pair<>("Step", step));
            // Customizing steps pass the builder itself as fallback, so a skipped step leaves the
            // builder as earlier steps set it and the chain goes on; only CREATE_BUILDER passes
            // null and gets null here.
            return fallback != null ? Single.just(fallback) : null;
        }
        return new BuildStepAction(this, step).run(single);
    }

    /** The error ending a failed build, reported with its kind. */
    public static Throwable buildFailure(NotificationBuildProcess process, BuildError error) {
        process.errorHandler.report(process.message, error);
        return new IllegalStateException("Notification build failed: " + error);
    }

    @SuppressWarnings("unchecked")
    public Single<Notification> build() {
        Single<Notification.Builder> chain = runStep(NotificationKey.CREATE_BUILDER, Single.fromCallable(this::createBuilder), null);
        // Null means the builder step is out of attempts; with no builder there is nothing to
        // customize, so the whole build fails.
        if (chain == null) {
            return Single.error(new IllegalStateException("Cannot create the notification builder"));
        }
        chain = step(chain, NotificationKey.CONTENT, builder -> new SetContentTexts(new BuilderCustomizer(this), builder));
        chain = step(chain, NotificationKey.BACKGROUND_IMAGE, builder -> new SetCustomContentView(new BuilderCustomizer(this), builder));
        chain = step(chain, NotificationKey.IMAGE, builder -> new BigPictureStyleAction(new NotificationStepRunner(this), builder));
        // The LED step is chained only for messages with an LED colour, so otherwise no attempts
        // are checked or counted for it.
        if (message.ledColor != null) {
            chain = step(chain, NotificationKey.LED, builder -> new LedLightsAction(new NotificationStepRunner(this), builder));
        }
        chain = step(chain, NotificationKey.ON_GOING, builder -> new SetOngoing(new BuilderCustomizer(this), builder));
        chain = step(chain, NotificationKey.AUTO_CANCEL, builder -> new SetAutoCancel(new BuilderCustomizer(this), builder));
        chain = step(chain, NotificationKey.BUTTONS, builder -> () -> {
            addButtons(builder);
            return Unit.INSTANCE;
        });
        // Finalizing turns the customized builder into a Notification; the sound is handled only
        // afterwards, on the built notification.
        Single<Notification> built = chain.flatMap(new FinalizeNotification<>(this));
        return built.flatMap(new SoundDownloadMapper<>(this));
    }

    private Single<Notification.Builder> step(Single<Notification.Builder> chain, NotificationKey key,
                                              Function<Notification.Builder, Function0<Unit>> action) {
        // runStep is called inside flatMap, so a step's attempt check happens when the previous
        // step emits, not when build() is called.
        return chain.flatMap(builder -> runStep(key, Single.fromCallable(() -> {
            // The action mutates the shared builder in place, and that same builder is emitted so
            // the next step continues from it.
            action.apply(builder).invoke();
            return builder;
        }), builder));
    }

    private Notification.Builder createBuilder() {
        Notification.Builder builder;
        // API 26 and up needs a channel; creating one with an existing ID does not add a second
        // channel, so repeating it on every build keeps a single one.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The application icon is 0 when the app declares none; the system chat icon then stands
        // in, since a notification needs a small icon.
        int icon = context.getApplicationInfo().icon;
        // Taps and dismissals both reach NotificationActionService, told apart by the
        // response_action extra and carrying no button id.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentIntent(actionIntent("clicked", null))
                .setDeleteIntent(actionIntent("dismissed", null));
        if (message.badgeCount != null) {
            builder.setNumber(message.badgeCount);
        }
        return builder;
    }

    private void addButtons(Notification.Builder builder) {
        for (NotificationButton button : message.buttons) {
            builder.addAction(new Notification.Action.Builder(null, button.text, actionIntent("clicked", button.id)).build());
        }
    }

    /** The intent NotificationActionService gets when the user clicks (a button) or dismisses. */
    private PendingIntent actionIntent(String action, String buttonId) {
        // The whole message travels in the intent as Moshi JSON, so the receiver gets the full
        // message rather than just its id.
        Intent intent = new Intent(context, NotificationActionService.class)
                .putExtra("response_action", action)
                .putExtra(NotificationActionService.EXTRA_MESSAGE,
                        dependencies.moshi.moshi.adapter(NotificationMessage.class).toJson(message));
        if (buttonId != null) {
            intent.putExtra("button_id", buttonId);
        }
        // Mixing message id, action and button id keeps each PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite another's extras; for message "42" with no button
        // the hashed strings are "42clickednull" and "42dismissednull".
        int requestCode = (message.id + action + buttonId).hashCode();
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
