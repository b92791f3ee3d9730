/*
 * Empty package-private class with no members and no behaviour.
 */
package com.tencent.camera.gallery3d.ui.my;

class Placeholder {

}
