/*
 * Stand-in for the JCE serialisation library's JceArrayHolder (outside code that no registry
 * serves), written from this project's callers only.
 */
package com.qq.taf.holder;

/** In/out parameter holding a byte[]. */
public final class JceArrayHolder {

    public byte[] value;
}
