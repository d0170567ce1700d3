/*
 * Provider that creates a NotificationStorage each time get() is called, from an
 * ApplicationInfoHelper and an SdkStorage.
 */
package app.notification;

import app.utils.ApplicationInfoHelper;
import app.utils.SdkStorage;

import javax.inject.Provider;

public final class CounterFactory implements Provider {
  public final Provider<ApplicationInfoHelper> loggerProvider;

  public final Provider<SdkStorage> storageProvider;

  public CounterFactory(Provider<ApplicationInfoHelper> loggerProvider,
      Provider<SdkStorage> storageProvider) {
    this.loggerProvider = loggerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public Object get() {
    // The helper goes first and the storage second, matching the NotificationStorage constructor;
    // a new instance is returned per call.
    return new NotificationStorage(loggerProvider.get(), storageProvider.get());
  }
}
