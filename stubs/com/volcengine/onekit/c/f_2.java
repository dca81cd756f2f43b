// Stand-in for the OneKit API (outside code that no registry here serves): the native library loader.
package com.volcengine.onekit.c;

public interface f_2 {
    void loadLibrary(String libName);
}
