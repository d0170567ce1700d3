// Stand-in for the push SDK's Moshi holder (app.internal, not served): the SDK's Moshi with its base adapters
// (Time as milliseconds, also under @Millis, and Date as milliseconds).
package app.internal;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.ToJson;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.utils.Time;
import core.internal.base.utils.Millis;

public final class MoshiWrapper {
    public final Moshi moshi;

    /** adapters: JsonAdapter.Factory instances or objects with @ToJson/@FromJson methods. */
    public MoshiWrapper(Object... adapters) {
        Moshi.Builder builder = new Moshi.Builder();
        for (Object adapter : adapters) {
            if (adapter instanceof JsonAdapter.Factory) {
                builder.add((JsonAdapter.Factory) adapter);
            } else {
                builder.add(adapter);
            }
        }
        moshi = builder.add(new BaseAdapters()).build();
    }

    static final class BaseAdapters {
        @ToJson
        long timeToJson(Time time) {
            return time.toMillis();
        }

        @FromJson
        Time timeFromJson(long millis) {
            return new Time(millis, TimeUnit.MILLISECONDS);
        }

        @ToJson
        long millisToJson(@Millis Time time) {
            return time.toMillis();
        }

        @FromJson
        @Millis
        Time millisFromJson(long millis) {
            return new Time(millis, TimeUnit.MILLISECONDS);
        }

        @ToJson
        long dateToJson(Date date) {
            return date.getTime();
        }

        @FromJson
        Date dateFromJson(long millis) {
            return new Date(millis);
        }
    }
}
