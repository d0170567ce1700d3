/*
 * Provider that creates a new NotificationErrorReporter per get() call, passing it a Messenger and
 * then a NotificationErrorTracker from the two injected providers.
 */
package app.notification;

import app.messaging.Messenger;

import javax.inject.Provider;

public final class NotificationErrorTrackerFactory implements Provider {
  public final Provider<Messenger> statsProvider;

  public final Provider<NotificationErrorTracker> trackerProvider;

  public NotificationErrorTrackerFactory(Provider<Messenger> statsProvider,
      Provider<NotificationErrorTracker> trackerProvider) {
    this.statsProvider = statsProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public Object get() {
    return new NotificationErrorReporter(statsProvider.get(), trackerProvider.get());
  }
}
