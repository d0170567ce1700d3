// Stand-in for the push SDK's component registry (shrunk m.a.a.h0, not served): the SDK's started components by type.
package m.a.a.h0;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /** The registered component of this type, or null when the SDK has not started it. */
    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
