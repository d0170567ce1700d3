/*
 * Function object that builds a ResponseMessageJsonAdapter for a given Moshi instance;
 * ResponseMessageFactory uses its single shared instance.
 */
package co.brimevio.plus.messaging;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.squareup.moshi.Moshi;

public final class ResponseMessageAdapterCreator extends Lambda<ResponseMessageJsonAdapter> implements Function1<Moshi, ResponseMessageJsonAdapter> {
    public static final ResponseMessageAdapterCreator instance = new ResponseMessageAdapterCreator();

    public ResponseMessageAdapterCreator() {
        // Arity 1 matches invoke's single Moshi argument.
        super(1);
    }

    @Override
    public ResponseMessageJsonAdapter invoke(Moshi moshi) {
        // Throws for a null Moshi before any adapter is built.
        Intrinsics.checkParameterIsNotNull(moshi, "it");
        return new ResponseMessageJsonAdapter(moshi);
    }
}
