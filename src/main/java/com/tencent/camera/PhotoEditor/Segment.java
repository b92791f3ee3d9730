package com.tencent.camera.PhotoEditor;

/**
 * One span of a 9-patch axis: from start to end in the source image, drawn size pixels long.
 */
public class Segment {
	public int start;
	public int end;
	public int size;
}
