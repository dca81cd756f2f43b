// Stand-in for the OneKit API (outside code that no registry here serves): the manager that holds
// the implementation of each interface.
package com.volcengine.onekit.component;

public interface b_2 {
    <T> T get(Class<T> clazz);

    void set(Object impl, Class... clazzes);
}
