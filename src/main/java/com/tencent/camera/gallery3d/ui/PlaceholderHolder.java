/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.camera.gallery3d.ui;

class PlaceholderHolder {
}
