// Stand-in for the OneKit API (outside code that no registry here serves): the factory of a component.
package com.volcengine.onekit.component;

public interface c_2 {
    Object create(b_2 manager);
}
