package app.component.core;

import com.volcengine.onekit.component.d_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners waiting for an interface, by that interface. ComponentManager locks the store while it
 * reads or changes them.
 */
public class ListenerStore {
    public final Map<Class<?>, List<d_2>> callbacks = new HashMap<>();
}
