/*
 * Token sync states. Each @Json name equals its constant name, so JSON uses the names unchanged.
 */
package app.sync.state;

import com.squareup.moshi.Json;

public enum SyncState {
    @Json(name = "UNAVAILABLE") UNAVAILABLE,

    @Json(name = "NO_TOKEN") NO_TOKEN,

    @Json(name = "GENERATED") GENERATED,

    @Json(name = "SYNCING") SYNCING,

    @Json(name = "SYNCED") SYNCED
}
