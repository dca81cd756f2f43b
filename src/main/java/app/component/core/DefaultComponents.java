/*
 * Fills gaps in the component list. It collects every interface the existing components list via
 * d() and appends a built-in component for each of six interfaces that is still absent. The last
 * two, built with EventBridgeFactory and AppLogComponentFactory, are added only when
 * AppLogState.isAvailable() reports that a call into a_2 did not throw, so without AppLog those
 * interfaces stay unprovided.
 */
package app.component.core;

import android.content.Context;

import app.component.bridge.NativeLibLoader;
import app.component.bridge.ServiceBridge;
import app.component.applog.AppLogComponentFactory;
import app.component.applog.AppLogState;
import app.component.core.applog.EventBridgeFactory;
import app.component.service.DefaultServiceFactory;

import com.volcengine.onekit.c.g_2;
import com.volcengine.onekit.component.a_2;
import com.volcengine.onekit.component.f_2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultComponents {
   // Adds a default component for each service interface that no registered component provides.
   public static void registerDefaults(List<a_2> comps) {
       // The set is built before any default is added, so defaults never suppress one another.
       Set<Class<?>> existed = new HashSet<>();
       for(a_2 comp:comps) {
           existed.addAll(comp.d());
       }
       if(!existed.contains(com.volcengine.onekit.c.c_2.class)) {
           comps.add(a_2.a(com.volcengine.onekit.c.c_2.class).e(f_2.c(Context.class))
               .h(new com.volcengine.onekit.component.c_2() {
                   @Override
                   public Object create(com.volcengine.onekit.component.b_2 manager) {
                       ContextComponent component = new ContextComponent(this);
                       // The Context must already be set in the manager when this runs; otherwise
                       // get returns null and null is what setContext receives.
                       component.setContext(manager.get(Context.class));
                       return component;
                   }
               }).f());
       }

       if(!existed.contains(g_2.class)) {
           comps.add(a_2.f(new DefaultServiceFactory(), g_2.class));
       }

       if(!existed.contains(com.volcengine.onekit.c.f_2.class)) {
           comps.add(a_2.a(com.volcengine.onekit.c.f_2.class)
                   .h(new com.volcengine.onekit.component.c_2() {
                       @Override
                       public Object create(com.volcengine.onekit.component.b_2 manager) {
                           return new NativeLibLoader();
                       }
                   }).f());
       }

       if(!existed.contains(com.volcengine.onekit.c.e_2.class)) {
           comps.add(a_2.a(com.volcengine.onekit.c.e_2.class)
                   .h(new com.volcengine.onekit.component.c_2() {
                       @Override
                       public Object create(com.volcengine.onekit.component.b_2 manager) {
                           return new ServiceBridge();
                       }
                   }).f());
       }

        if(!existed.contains(com.volcengine.onekit.c.b_2.class)) {
            a_2 component = null;
            // If the probe fails here, the check for d_2 below gets the cached false without
            // probing again.
            if(AppLogState.isAvailable()) {
                component = a_2.a(com.volcengine.onekit.c.b_2.class)
                        .h(new EventBridgeFactory()).f();

            }
            if(component != null) {
                comps.add(component);
            }
        }

        if(!existed.contains(com.volcengine.onekit.c.d_2.class)) {
            a_2 component = null;
            // When AppLog is missing, no component provides d_2, so any component that requires it
            // makes initAll throw.
            if(AppLogState.isAvailable()) {
                component = a_2.a(com.volcengine.onekit.c.d_2.class)
                        .h(new AppLogComponentFactory()).f();
            }
            if(component != null) {
                comps.add(component);
            }
        }
   }
}
