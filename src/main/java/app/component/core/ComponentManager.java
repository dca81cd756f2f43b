/*
 * Keeps a registry of service instances keyed by interface and creates components in dependency
 * order. The constructor gathers the components. initAll indexes providers, rejects duplicate
 * providers, missing required dependencies and cycles, then tries each component. A component
 * whose required dependencies are absent is skipped and retried from set when one of them arrives.
 * Listeners waiting on an interface are called when it is set.
 */
package app.component.core;

import android.util.Log;

import com.volcengine.onekit.component.a_2;
import com.volcengine.onekit.component.b_2;
import com.volcengine.onekit.component.d_2;
import com.volcengine.onekit.component.e_2;
import com.volcengine.onekit.component.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentManager implements b_2 {
    public Map<Class<?>, Integer> indexByInterface = new HashMap<>();
    public Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    public List<a_2> components = new ArrayList<>();
    public ListenerStore listeners = new ListenerStore();
    /**
     * For each dependency interface, this holds the positions of the components that list it; set
     * uses it to retry those components.
     */
    public Map<Class<?>, List<Integer>> dependents = new HashMap<>();
    public boolean lazyEnabled = true;

    /**
     * Returns without effect when the component is skipped (e() is true while lazyEnabled),
     * already provides every interface it lists, lacks a required dependency, or has a factory
     * that throws or returns null. Otherwise its instance is registered under all its interfaces.
     */
    public final void initComponent(int index) {
        final a_2 comp = components.get(index);
        if(lazyEnabled && comp.e()) {
            return;
        }

        boolean initialized = true;
        // A component listing no interfaces counts as initialized here and is never created.
        for(Class<?> iface:(Collection<Class<?>>) comp.d()) {
            if(!services.containsKey(iface)) {
                initialized = false;
                break;
            }
        }
        if(initialized) {
            return;
        }

        boolean allDepReady = true;
        // Dependencies that are not REQUIRED never block creation, even when absent.
        for(f_2 dep:(List<f_2>) comp.b()) {
            if(!services.containsKey(dep.a()) &&
                    dep.b() == f_2.a_2.REQUIRED) {
                allDepReady = false;
                break;
            }
        }
        if(!allDepReady) {
            return;
        }
        Object impl = null;
        try {
            impl = comp.c().create(this);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // A null result, as from AppLogComponentFactory while a_2.g() is empty, leaves the
        // interfaces unset so another path can set them later.
        if(impl == null) {
            return;
        }
        set(impl,(Class[]) comp.d().toArray(new Class[0]));
    }

    /**
     * Components are ordered with the arguments first, then each module's list, then the defaults,
     * which only fill interfaces none of these provide.
     */
    public ComponentManager(List<e_2> modules,a_2...components) {
        this.components.addAll(Arrays.asList(components));
        for(e_2 module:modules) {
            this.components.addAll(module.a());
        }

        DefaultComponents.registerDefaults(this.components);
    }

    public void setLazyEnabled(boolean lazyEnabled) {
        this.lazyEnabled = lazyEnabled;
    }

    // Depth-first search; state 1 marks a component on the current path, 2 a finished one.
    public final boolean detectCycle(int current, int[] state) {
        for (f_2 dep : (List<f_2>) components.get(current).b()) {
            Class<?> serviceInterface = dep.a();
            // Dependencies that no component provides have no node and are skipped; after
            // initAll's checks, only optional dependencies can be in this state.
            if (!indexByInterface.containsKey(serviceInterface)) {
                continue;
            }
            int index = indexByInterface.get(serviceInterface);
            // Example: component 0 depends on 1 and 1 depends on 0. detectCycle(0) marks 1 and
            // recurses. detectCycle(1) marks 0 and recurses. detectCycle(0) then finds 1 still
            // marked 1 and returns true.
            if (state[index] == 1) {
                return true;
            }
            state[index] = 1;
            if (detectCycle(index, state)) {
                state[index] = 2;
                return true;
            }
            state[index] = 2;
        }
        return false;
    }

    @Override
    public <T> T get(Class<T> clazz) {
        return (T) services.get(clazz);
    }

    public <T> void registerListener(Class<T> clazz, d_2<T> listener) {
        ListenerStore store = listeners;
        synchronized (store) {
            // An interface that is already set is handed over at once; the listener is not kept.
            if(services.containsKey(clazz)) {
                listener.a((T) services.get(clazz));
                return;
            }
            List<d_2> list = store.callbacks.get(clazz);
            if(list == null) {
                list = new ArrayList<>();
                store.callbacks.put(clazz,list);
            }
            list.add(listener);
        }
    }

    /**
     * A repeated interface is logged and the first instance is kept. For a new one, pending
     * listeners are called once and dropped, then each dependent component is retried, which can
     * recurse back into set for that dependent's interfaces.
     */
    @Override
    public synchronized void set(Object impl, Class... clazzes) {
        for(Class<?> clazz:clazzes) {
            if(services.containsKey(clazz)) {
                Log.w("OneKit", "Repeated Interface Implementation, current impl:"+services.get(clazz).getClass().getName() +",new impl:"+ impl.getClass().getName());
            }else{
                services.put(clazz,impl);
                ListenerStore store = listeners;
                synchronized (store) {
                    if(store.callbacks.containsKey(clazz)) {
                        for(d_2 listener:store.callbacks.get(clazz)) {
                            listener.a(impl);
                        }
                        store.callbacks.remove(clazz);
                    }
                }
                Log.i("OneKit", "init success " + clazz.toString());
                // A dependent that still lacks a different required interface just returns from
                // initComponent and waits for a later set.
                if(dependents.containsKey(clazz)) {
                    for(int d:dependents.get(clazz)) {
                        initComponent(d);
                    }
                }
            }
        }
    }

    public <T> void unregisterListener(Class<T> clazz, d_2<T> listener) {
        ListenerStore store = listeners;
        synchronized (store) {
            List<d_2> list = store.callbacks.get(clazz);
            if(list != null) {
                list.remove(listener);
            }
        }
    }

    /**
     * Runs once after construction; a second call would find its interfaces already indexed and
     * throw.
     */
    public void initAll() {
        for(int i=0;i<components.size();i++) {
            for(Class<?> clazz:(Collection<Class<?>>) components.get(i).d()) {
                if(indexByInterface.containsKey(clazz)) {
                    throw new RuntimeException("Failed to initialize component, interface" + clazz.getName() + "implemented by multiple components");
                }
                indexByInterface.put(clazz,i);
            }
        }

        for(int i=0;i<components.size();i++) {
            for (f_2 dep : (List<f_2>) components.get(i).b()) {
                Class<?> serviceInterface = dep.a();
                // Optional dependencies without a provider pass this check and are still recorded
                // in dependents.
                if (!indexByInterface.containsKey(serviceInterface) && dep.b() == f_2.a_2.REQUIRED) {
                    throw new RuntimeException(components.get(i).toString() + " depends on " + serviceInterface.getName() + ", but " + serviceInterface.getName() + " does not exist, please add related component dependencies");
                }
                List<Integer> dependentIndices;
                if(dependents.containsKey(serviceInterface)) {
                    dependentIndices = dependents.get(serviceInterface);
                }else{
                    dependentIndices = new ArrayList<>();
                    dependents.put(serviceInterface,dependentIndices);
                }
                dependentIndices.add(i);
            }
        }

        boolean hasCycle = false;
        int[] state = new int[components.size()];
        for (int i = 0; i < state.length; i++) {
            if (state[i] == 0 && detectCycle(i, state)) {
                hasCycle = true;
                break;
            }
        }
        if(hasCycle) {
            throw new RuntimeException("Failed to initialize component, exists circular dependency");
        }

        for(int i=0;i<components.size();i++) {
            initComponent(i);
        }

    }
}
