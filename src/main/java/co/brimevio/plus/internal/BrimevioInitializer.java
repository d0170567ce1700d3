/*
 * Starts the push SDK's notification part as the process comes up, through
 * ContentProvider.onCreate, and serves no data of its own.
 */
package co.brimevio.plus.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import co.brimevio.plus.notification.NotificationInitializer;

/** Starts the push SDK when the app's process starts (a provider is created before any activity or service). */
public final class BrimevioInitializer extends ContentProvider {
    @Override
    public boolean onCreate() {
        // getContext() is set by the time onCreate runs. onCreate runs on the main thread, so all
        // of initialize's work happens there.
        new NotificationInitializer().initialize(getContext());
        // Returning true tells the system the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every data call answers with nothing: null for query, getType and insert, and 0 rows for
        // delete and update.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
