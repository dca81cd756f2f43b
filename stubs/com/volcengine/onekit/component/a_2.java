// Stand-in for the OneKit API (outside code that no registry here serves): a component, that is the
// interfaces it provides, what it depends on, the factory that builds it and whether it is lazy.
package com.volcengine.onekit.component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class a_2 {
    private final Set<Class<?>> interfaces;
    private final List<f_2> dependencies;
    private final c_2 factory;
    private final boolean lazy;

    public a_2(Set<Class<?>> interfaces, List<f_2> dependencies, c_2 factory, boolean lazy) {
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.factory = factory;
        this.lazy = lazy;
    }

    /** A builder for a component that provides these interfaces. */
    public static Builder a(Class<?>... interfaces) {
        return new Builder(interfaces);
    }

    /** A component that provides these interfaces with an instance that already exists. */
    public static a_2 f(Object instance, Class<?>... interfaces) {
        return a(interfaces).h(manager -> instance).f();
    }

    public List<f_2> b() {
        return dependencies;
    }

    public c_2 c() {
        return factory;
    }

    public Set<Class<?>> d() {
        return interfaces;
    }

    public boolean e() {
        return lazy;
    }

    @Override
    public String toString() {
        return "Component" + interfaces;
    }

    public static class Builder {
        private final Set<Class<?>> interfaces;
        private final List<f_2> dependencies = new ArrayList<>();
        private c_2 factory;

        Builder(Class<?>... interfaces) {
            this.interfaces = new LinkedHashSet<>(Arrays.asList(interfaces));
        }

        public Builder e(f_2 dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder h(c_2 factory) {
            this.factory = factory;
            return this;
        }

        public a_2 f() {
            return new a_2(interfaces, dependencies, factory, false);
        }
    }
}
