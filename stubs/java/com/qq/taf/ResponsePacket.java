/*
 * Stand-in for the JCE serialisation library's ResponsePacket (outside code that no registry
 * serves), written from this project's callers only.
 */
package com.qq.taf;

/** A server's reply to one call: iRet is the framework's code (0 ok), sBuffer the encoded body. */
public class ResponsePacket {

    public int iRet;

    public byte[] sBuffer;
}
