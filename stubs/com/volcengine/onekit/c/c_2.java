// Stand-in for the OneKit API (outside code that no registry here serves): the Context service.
package com.volcengine.onekit.c;

import android.content.Context;

public interface c_2 {
    Context getContext();
}
