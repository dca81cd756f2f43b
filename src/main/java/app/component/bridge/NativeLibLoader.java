/*
 * Loads a native library by name through System.loadLibrary.
 */
package app.component.bridge;

import com.volcengine.onekit.c.f_2;

public class NativeLibLoader implements f_2 {
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }
}
