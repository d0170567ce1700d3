package co.brimevio.plus.messaging;

import com.squareup.moshi.JsonAdapter;

import i.v.n;
import i.z.c.i_2;

import r.r.a.b0_2;
import r.r.a.e0;
import r.r.a.t_2;
import r.r.a.w_2;

/**
 * JsonAdapter for {@link ResponseMessage}.
 */
public final class ResponseMessageJsonAdapter extends JsonAdapter<ResponseMessage> {
    /**
     * status is index 0 and error is index 1, and the branches in a() depend on this order.
     */
    public final w_2.a options;

    public final JsonAdapter<ResponseMessage.Status> statusAdapter;
    public final JsonAdapter<String> stringAdapter;

    public ResponseMessageJsonAdapter(e0 moshi) {
        if (moshi == null) {
            i_2.h("moshi");
            throw null;
        }
        w_2.a readerOptions = w_2.a.a("status", "error");
        i_2.b(readerOptions, "JsonReader.Options.of(\"status\", \"error\")");
        this.options = readerOptions;

        JsonAdapter<ResponseMessage.Status> statusJsonAdapter = moshi.d(ResponseMessage.Status.class, n.e_3, "status");
        i_2.b(statusJsonAdapter, "moshi.adapter<ResponseMe\u2026ons.emptySet(), \"status\")");
        this.statusAdapter = statusJsonAdapter;

        JsonAdapter<String> errorAdapter = moshi.d(String.class, n.e_3, "error");
        i_2.b(errorAdapter, "moshi.adapter<String>(St\u2026ions.emptySet(), \"error\")");
        this.stringAdapter = errorAdapter;
    }

    @Override
    public ResponseMessage a(w_2 reader) {
        try {
            if (reader == null) {
                i_2.h("reader");
                throw null;
            }
            reader.f();

            ResponseMessage.Status status = null;
            String error = null;
            while (reader.I()) {
                // An index of -1 means a key outside options, and nothing from it is stored.
                // Indexes other than -1, 0 and 1 fall through without effect.
                int n0 = reader.n0(this.options);
                if (n0 != -1) {
                    if (n0 != 0) {
                        if (n0 == 1) {
                            error = this.stringAdapter.a(reader);
                            // An explicit null error fails, even though a missing error is
                            // allowed.
                            if (error == null) {
                                throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Non-null value 'error' was null at ")));
                            }
                        }
                    } else {
                        status = this.statusAdapter.a(reader);
                        if (status == null) {
                            throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Non-null value 'status' was null at ")));
                        }
                    }
                } else {
                    reader.p0();
                    reader.q0();
                }
            }
            reader.u();

            // status is the only required key.
            if (status == null) {
                throw new t_2(r.b.a.a.a.K(reader, r.b.a.a.a.n("Required property 'status' missing at ")));
            }

            //Fill defaults for optional fields
            ResponseMessage defaults = new ResponseMessage(status, "");

            String errorValue = error != null ? error : defaults.error;

            // A new instance is built rather than a copy of defaults, but both carry the same
            // status.
            return new ResponseMessage(status, errorValue);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void f(b0_2 writer, ResponseMessage value) {
        try {
            if (writer == null) {
                i_2.h("writer");
                throw null;
            }
            if (value == null) {
                throw new NullPointerException("value was null! Wrap in .nullSafe() to write " +
                    "nullable values.");
            }
            // Both keys are always written, so a message read without error is written back with
            // the fallback value.
            writer.f();
            writer.K("status");
            this.statusAdapter.f(writer, value.status);
            writer.K("error");
            this.stringAdapter.f(writer, value.error);
            writer.D();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ResponseMessage)";
    }

    // Rethrows checked exceptions of the reader and writer without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
