/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.report;

class EmptyMarker {

}
