// Stand-in for the OAID SDK (outside code that no registry here serves): its listener.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
