// Stand-in for the OneKit API (outside code that no registry here serves): a dependency of a component
// on an interface, required or optional.
package com.volcengine.onekit.component;

public class f_2 {
    public enum a_2 { REQUIRED, OPTIONAL }

    private final Class<?> anInterface;
    private final a_2 type;

    public f_2(Class<?> anInterface, a_2 type) {
        this.anInterface = anInterface;
        this.type = type;
    }

    /** A required dependency. */
    public static f_2 c(Class<?> anInterface) {
        return new f_2(anInterface, a_2.REQUIRED);
    }

    public Class<?> a() {
        return anInterface;
    }

    public a_2 b() {
        return type;
    }
}
