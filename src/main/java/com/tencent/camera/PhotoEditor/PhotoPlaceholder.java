/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.camera.PhotoEditor;

class PhotoPlaceholder
{
}
