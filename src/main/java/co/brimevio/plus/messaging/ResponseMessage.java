/*
 * Defines a response payload of a status and an error text, together with the Status codes it
 * carries. A Moshi adapter converts those codes to and from plain integers, and a factory ties the
 * message to ResponseMessageAdapterCreator. An integer code that matches no constant reads as NONE
 * instead of failing.
 */
package co.brimevio.plus.messaging;

import core.internal.base.messaging.MessageFactory;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.ToJson;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * Makes Moshi look up the generated ResponseMessageJsonAdapter for this class instead of building
 * one by reflection.
 */
@JsonClass(generateAdapter = true)
public class ResponseMessage {

    public final Status status;
    public final String error;

    public ResponseMessage(@Json(name = "status") Status status,
                           @Json(name = "error") String error) {
        // Both arguments must be non-null; the JSON adapter passes an empty string when error is
        // absent.
        if (status == null) {
            Intrinsics.checkParameterIsNotNull(status, "status");
            throw null;
        }
        if (error == null) {
            Intrinsics.checkParameterIsNotNull(error, "error");
            throw null;
        }
        this.status = status;
        this.error = error;
    }

    public enum Status {
        /**
         * NONE, with -1, is the fallback for any unmatched code.
         */
        SUCCESS(0), FAIL(1), NONE(-1);

        public final int value;

        Status(int value) {
            this.value = value;
        }

        public static final class Adapter {
            @FromJson
            public final Status fromJson(int i) {
                Status status;
                Status[] statuses = values();
                int index = 0;
                int length = statuses.length;
                while (true) {
                    if (index >= length) {
                        status = null;
                        break;
                    }
                    status = statuses[index];
                    if (status.value == i) {
                        break;
                    }
                    index++;
                }
                return status != null ? status : NONE;
            }

            @ToJson
            public final int toJson(Status status) {
                if (status != null) {
                    return status.value;
                }
                Intrinsics.checkParameterIsNotNull(status, "responseStatus");
                throw null;
            }
        }
    }

    public static final class ResponseMessageFactory extends MessageFactory<ResponseMessage> {
        /**
         * Passes i through unchanged, together with the shared creator that builds this message's
         * JSON adapter.
         */
        public ResponseMessageFactory(int i) {
            super(i, ResponseMessageAdapterCreator.instance);
        }
    }
}
