/*
 * Stand-in for the JCE serialisation library's ServantProxyCallback (outside code that no
 * registry serves), written from this project's callers only.
 */
package com.qq.taf.proxy;

import com.qq.taf.ResponsePacket;

/** Receives the reply of a ServantProxy.taf_invokeAsync call. */
public abstract class ServantProxyCallback {

    /** Decodes the reply of the function named and hands it to the matching callback. */
    public abstract int _onDispatch(String sFuncName, ResponsePacket response);
}
