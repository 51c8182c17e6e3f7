// Stand-in for the MSA device-id SDK (com.bun.miitmdid, OAID): the device ids handed to IIdentifierListener.OnSupport.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
