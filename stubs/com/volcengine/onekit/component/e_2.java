// Stand-in for the OneKit API (outside code that no registry here serves): a module, that is a list of
// components.
package com.volcengine.onekit.component;

import java.util.List;

public interface e_2 {
    List<a_2> a();
}
