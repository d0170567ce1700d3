package server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Small JSON answer helpers. */
public class Json {
    /** An object from key, value, key, value... (written by Gson as a JSON object). */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The usual failed answer: State false with a message. */
    public static Map<String, Object> fail(String message) {
        return obj("State", false, "Message", message);
    }
}
