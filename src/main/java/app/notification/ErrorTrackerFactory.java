/*
 * Provider that returns a new NotificationErrorTracker per get() call, built from SdkConfig,
 * SdkStorage and MoshiWrapper providers.
 */
package app.notification;

import app.internal.MoshiWrapper;
import app.internal.SdkConfig;
import app.utils.SdkStorage;

import javax.inject.Provider;

public final class ErrorTrackerFactory implements Provider {
  public final Provider<SdkConfig> configProvider;

  public final Provider<SdkStorage> storageProvider;

  public final Provider<MoshiWrapper> moshiProvider;

  public ErrorTrackerFactory(Provider<SdkConfig> configProvider,
      Provider<SdkStorage> storageProvider, Provider<MoshiWrapper> moshiProvider) {
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Object get() {
    // The tracker's constructor throws if any of these providers yields null, and opens its
    // persisted error-stats map from the given storage.
    return new NotificationErrorTracker(configProvider.get(), storageProvider.get(), moshiProvider.get());
  }
}
