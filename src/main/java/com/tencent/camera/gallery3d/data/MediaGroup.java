package com.tencent.camera.gallery3d.data;

/**
 * The group of media a shown item belongs to.
 */
public class MediaGroup {
}
