// Stand-in for the OneKit API (outside code that no registry here serves): a service interface whose
// members the app does not call.
package com.volcengine.onekit.c;

public interface g_2 {
}
