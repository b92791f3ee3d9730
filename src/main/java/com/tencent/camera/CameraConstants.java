/*
 * Holds one shared constant, a log tag whose value is null.
 */
package com.tencent.camera;

public class CameraConstants {
	public static final String TAG = null;
}
