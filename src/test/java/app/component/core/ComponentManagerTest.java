/*
 * Checks ComponentManager's rules through the services it hands out. The first test reads the
 * manager that App built, so it covers the app's real wiring. The others build their own managers,
 * mostly through manager(), which appends the Context component the way App does. They show that
 * defaults fill interfaces no component provides, which builds throw and with what message, when a
 * component waits for a dependency or for laziness to be turned off, and when listeners hear a
 * value.
 */
package app.component.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.component.bridge.EventBridge;
import app.component.bridge.NativeLibLoader;
import app.component.bridge.ServiceBridge;
import app.component.service.DefaultServiceFactory;

import com.seldevex.xmfk.App;
import com.volcengine.onekit.c.b_2;
import com.volcengine.onekit.c.c_2;
import com.volcengine.onekit.c.e_2;
import com.volcengine.onekit.c.f_2;
import com.volcengine.onekit.c.g_2;
import com.volcengine.onekit.component.a_2;
import com.volcengine.onekit.component.d_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** The app's components, and the rules of the manager. */
@RunWith(RobolectricTestRunner.class)
public class ComponentManagerTest {
    /**
     * Interfaces that no default provides, so only the components a test adds can supply them;
     * that is why a requirement on Y alone fails with "does not exist".
     */
    interface X {
    }

    interface Y {
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One shared instance, so assertSame can tell it apart from every other X made in a test.
     */
    private final X x = new X() { };

    /** A manager with the app's Context, as the app makes it, and these components first. */
    private ComponentManager manager(a_2... components) {
        // Copied into an ArrayList because List.of gives a fixed-size list, and the Context still
        // has to be appended after the given components.
        List<a_2> all = new ArrayList<>(List.of(components));
        all.add(a_2.f(context, Context.class));
        return new ComponentManager(new ArrayList<>(), all.toArray(new a_2[0]));
    }

    /**
     * A component that provides the first interface and requires the second; only the build errors
     * are checked, and the object it makes is never read.
     */
    private static a_2 requiring(Class<?> provided, Class<?> required) {
        return a_2.a(provided).e(com.volcengine.onekit.component.f_2.c(required)).h(m -> new Object()).f();
    }

    @Test
    public void theAppsManagerGivesEachServiceByItsInterface() throws Exception {
        // The manager App.onCreate made when Robolectric created the application.
        ComponentManager components = ((App) RuntimeEnvironment.getApplication()).components;

        assertSame(context, components.get(c_2.class).getContext());
        assertTrue(components.get(f_2.class) instanceof NativeLibLoader);
        assertTrue(components.get(e_2.class) instanceof ServiceBridge);
        assertTrue(components.get(g_2.class) instanceof DefaultServiceFactory);
        assertTrue(components.get(b_2.class) instanceof EventBridge);
        components.get(b_2.class).onEventV3("level_up", new JSONObject().put("level", "4"));
        // The event bridge writes each event under the AppLog tag as its name followed by the
        // parameters' JSON text.
        assertEquals("event level_up {\"level\":\"4\"}", ShadowLog.getLogsForTag("AppLog").get(0).msg);
    }

    @Test
    public void explicitAndModuleComponentsTakeTheirInterfacesFromTheDefaults() {
        f_2 loader = name -> { };
        // X comes from the module source, while Context and the loader are explicit. The asserts
        // show that the explicit loader wins over the default f_2 and that g_2, which nobody here
        // provides, still falls back to DefaultServiceFactory.
        ComponentManager components = new ComponentManager(List.of(() -> List.of(a_2.f(x, X.class))),
                a_2.f(context, Context.class), a_2.f(loader, f_2.class));
        components.initAll();

        assertSame(loader, components.get(f_2.class));
        assertSame(x, components.get(X.class));
        assertTrue(components.get(g_2.class) instanceof DefaultServiceFactory);
    }

    @Test
    public void aSecondProviderAMissingRequiredDependencyOrACycleThrows() {
        // Two components both provide X.
        assertTrue(assertThrows(RuntimeException.class, () -> manager(a_2.f(x, X.class), a_2.f(x, X.class)).initAll())
                .getMessage().contains("implemented by multiple components"));
        assertTrue(assertThrows(RuntimeException.class, () -> manager(requiring(X.class, Y.class)).initAll())
                .getMessage().contains("does not exist"));
        // X requires Y and Y requires X, so neither can be built first.
        assertTrue(assertThrows(RuntimeException.class, () -> manager(requiring(X.class, Y.class),
                requiring(Y.class, X.class)).initAll()).getMessage().contains("circular dependency"));
    }

    @Test
    public void aMissingOptionalDependencyDoesNotStopTheBuild() {
        // Y has no provider, yet X is still built and returned, because the dependency is
        // optional.
        com.volcengine.onekit.component.f_2 optional =
                new com.volcengine.onekit.component.f_2(Y.class, com.volcengine.onekit.component.f_2.a_2.OPTIONAL);
        ComponentManager components = manager(a_2.a(X.class).e(optional).h(m -> x).f());
        components.initAll();

        assertSame(x, components.get(X.class));
    }

    @Test
    public void aComponentWaitsForItsRequiredDependencyAndIsBuiltWhenItIsSet() {
        Object[] seen = new Object[1];
        // Y's factory returns null, so after initAll X's required Y is unset and X stays unbuilt.
        // Setting Y later builds X, and X's factory sees exactly that Y.
        ComponentManager components = manager(a_2.a(Y.class).h(m -> null).f(),
                a_2.a(X.class).e(com.volcengine.onekit.component.f_2.c(Y.class)).h(m -> {
                    seen[0] = m.get(Y.class);
                    return x;
                }).f());
        components.initAll();
        assertNull(components.get(X.class));

        Y y = new Y() { };
        components.set(y, Y.class);
        assertSame(x, components.get(X.class));
        assertSame(y, seen[0]);
    }

    @Test
    public void lazyComponentsWaitWhileLazyIsOn() {
        // The last argument makes the component lazy. With laziness left as it is, initAll leaves
        // X unbuilt; switching it off before initAll builds X.
        a_2 lazy = new a_2(Set.of(X.class), Collections.emptyList(), m -> x, true);
        ComponentManager components = manager(lazy);
        components.initAll();
        assertNull(components.get(X.class));

        components = manager(lazy);
        components.setLazyEnabled(false);
        components.initAll();
        assertSame(x, components.get(X.class));
    }

    @Test
    public void listenersAreCalledOnceWhenTheirInterfaceIsSetOrAlreadySetUnlessUnregistered() {
        ComponentManager components = manager();
        components.initAll();
        List<X> heard = new ArrayList<>();
        // Kept in a variable so the same reference can be unregistered; the heard::add registered
        // just below is a separate listener that stays.
        d_2<X> unregistered = heard::add;
        components.registerListener(X.class, heard::add);
        components.registerListener(X.class, unregistered);
        components.unregisterListener(X.class, unregistered);

        components.set(x, X.class);
        components.set(new X() { }, X.class);
        // Only the first set is heard and kept: the second X neither reaches the listener nor
        // replaces x.
        assertEquals(List.of(x), heard);
        assertSame(x, components.get(X.class));

        components.registerListener(X.class, heard::add);
        // A listener registered after X is set is called at once with the stored value, which adds
        // the second x.
        assertEquals(List.of(x, x), heard);
    }
}
