// Stand-in for the CedarMaps SDK's style configurator (renamed com.evderio.cedarmapssdk, not served): hands the
// listener a style builder for the chosen style at once.
package com.evderio.cedarmapssdk;

import java.util.Locale;

public final class CedarMapsStyleConfigurator {

    public interface Complete {
        void onSuccess(Style.Builder styleBuilder);

        void onFailure(String errorMessage);
    }

    public static void configure(CedarMapsStyle style, Complete listener) {
        listener.onSuccess(new Style.Builder().fromUri("cedarmaps://styles/" + style.name().toLowerCase(Locale.ROOT)));
    }
}
