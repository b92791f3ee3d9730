/*
 * Four scopes a filter can have: none, internal, external or all.
 */
package com.tencent.camera;

public enum FilterScope {
    NONE,INTERNAL,EXTERNAL,ALL
}
