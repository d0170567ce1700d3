package co.brimevio.plus.messaging;

import core.internal.base.messaging.MessageFactory;

import i.z.c.i_2;

import r.r.a.f0;
import r.r.a.m_2;
import r.r.a.n;
import r.r.a.s_2;

@s_2(generateAdapter = true)
public class ResponseMessage {

    public final Status status;
    public final String error;

    public ResponseMessage(@n(name = "status") Status status,
                           @n(name = "error") String error) {
        // Both fields must be non-null. The JSON adapter supplies a value for a missing 'error'
        // before calling this constructor.
        if (status == null) {
            i_2.h("status");
            throw null;
        }
        if (error == null) {
            i_2.h("error");
            throw null;
        }
        this.status = status;
        this.error = error;
    }

    public enum Status {
        SUCCESS(0), FAIL(1), NONE(-1);

        public final int value;

        Status(int value) {
            this.value = value;
        }

        public static final class Adapter {
            @m_2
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

            @f0
            public final int toJson(Status status) {
                // A null status has no integer form and is rejected.
                if (status != null) {
                    return status.value;
                }
                i_2.h("responseStatus");
                throw null;
            }
        }
    }

    public static final class ResponseMessageFactory extends MessageFactory<ResponseMessage> {
        /**
         * i is passed through unchanged, together with the shared creator instance.
         */
        public ResponseMessageFactory(int i) {
            super(i, ResponseMessageAdapterCreator.instance);
        }
    }
}
