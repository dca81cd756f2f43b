// Stand-in for the OneKit API (outside code that no registry here serves): a listener that waits for
// the implementation of an interface.
package com.volcengine.onekit.component;

public interface d_2<T> {
    void a(T impl);
}
