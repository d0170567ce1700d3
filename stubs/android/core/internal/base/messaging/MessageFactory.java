// Stand-in for the push SDK's message factory (core.internal.base.messaging, not served): a message type number and the
// maker of its JSON adapter.
package core.internal.base.messaging;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public class MessageFactory<T> {
    public final int messageType;
    public final Function1<? super Moshi, ? extends JsonAdapter<T>> adapterCreator;

    public MessageFactory(int messageType, Function1<? super Moshi, ? extends JsonAdapter<T>> adapterCreator) {
        this.messageType = messageType;
        this.adapterCreator = adapterCreator;
    }

    public T parse(Moshi moshi, String json) throws IOException {
        T message = adapterCreator.invoke(moshi).fromJson(json);
        if (message == null) {
            throw new JsonDataException("Message of type " + messageType + " was null");
        }
        return message;
    }
}
