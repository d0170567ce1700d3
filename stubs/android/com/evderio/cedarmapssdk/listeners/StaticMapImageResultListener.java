// Stand-in for the CedarMaps SDK's static map listener (renamed com.evderio.cedarmapssdk, not served).
package com.evderio.cedarmapssdk.listeners;

import android.graphics.Bitmap;

public interface StaticMapImageResultListener {
    void onSuccess(Bitmap bitmap);

    void onFailure(String errorMessage);
}
