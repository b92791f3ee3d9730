/*
 * Stand-in for the JCE serialisation library's JceArrayListHolder (outside code that no registry
 * serves), written from this project's callers only.
 */
package com.qq.taf.holder;

import java.util.ArrayList;

/** In/out parameter holding a list. */
public final class JceArrayListHolder {

    public ArrayList value;
}
