/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.tencent.attr;

public final class AttrPlaceholder {
}
