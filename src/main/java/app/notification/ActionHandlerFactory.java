/*
 * Builds a new NotificationInteractionReporter on each get() call from four injected providers. It
 * passes their values to the constructor in a fixed order: Messenger, NotificationSettings,
 * SdkStorage, NotificationStorage.
 */
package app.notification;

import app.messaging.Messenger;
import app.utils.SdkStorage;

import javax.inject.Provider;

public final class ActionHandlerFactory implements Provider {
  public final Provider<Messenger> configProvider;

  public final Provider<NotificationSettings> reporterProvider;

  public final Provider<SdkStorage> storageProvider;

  public final Provider<NotificationStorage> counterProvider;

  public ActionHandlerFactory(Provider<Messenger> configProvider,
      Provider<NotificationSettings> reporterProvider, Provider<SdkStorage> storageProvider,
      Provider<NotificationStorage> counterProvider) {
    this.configProvider = configProvider;
    this.reporterProvider = reporterProvider;
    this.storageProvider = storageProvider;
    this.counterProvider = counterProvider;
  }

  @Override
  public Object get() {
    // Each call constructs a separate reporter object; whether its dependencies are shared between
    // reporters depends on what the providers return.
    return new NotificationInteractionReporter(configProvider.get(), reporterProvider.get(), storageProvider.get(), counterProvider.get());
  }
}
