// Stand-in for the emulator check library (outside code that no registry here serves): the
// callback that gets what the check found.
package com.lahm.library;

public interface d_2 {
    void a(String emulatorInfo);
}
