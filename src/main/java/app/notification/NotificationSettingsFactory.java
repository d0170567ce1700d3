/*
 * Provider that builds NotificationSettings from a context and app storage, each taken from its
 * own provider.
 */
package app.notification;

import android.content.Context;

import javax.inject.Provider;

import app.sdk.core.common.AppStorage;

public final class NotificationSettingsFactory implements Provider {

    public NotificationSettingsFactory(Provider<Context> contextProvider, Provider<AppStorage> dataProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
    }

    public final Provider<AppStorage> dataProvider;

    @Override
    public Object get()
    {
        // Each call creates a new NotificationSettings with nothing cached, and the result is
        // typed only as Object.
        return new NotificationSettings(contextProvider.get(), dataProvider.get());
    }

    public final Provider<Context> contextProvider;


}
