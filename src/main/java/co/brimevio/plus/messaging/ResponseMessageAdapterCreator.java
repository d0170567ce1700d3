package co.brimevio.plus.messaging;

import i.z.b.l;
import i.z.c.i_2;
import i.z.c.j;

import r.r.a.e0;

public final class ResponseMessageAdapterCreator extends j implements l<e0, ResponseMessageJsonAdapter> {
    /**
     * This is one shared instance, but every invoke builds a new adapter for the moshi it is
     * given.
     */
    public static final ResponseMessageAdapterCreator instance = new ResponseMessageAdapterCreator();

    public ResponseMessageAdapterCreator() {
        super(1);
    }

    @Override
    public ResponseMessageJsonAdapter invoke(e0 moshi) {
        i_2.c(moshi, "it");
        return new ResponseMessageJsonAdapter(moshi);
    }
}
