// Stand-in for the OAID SDK (outside code that no registry here serves): the supplier of the ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
