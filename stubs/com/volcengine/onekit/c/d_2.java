// Stand-in for the OneKit API (outside code that no registry here serves): the identity service.
package com.volcengine.onekit.c;

public interface d_2 {
    String getDeviceID();

    String getInstallID();

    String getSsID();
}
