package com.tencent.camera.gallery3d.cache;

/**
 * The owner of a set of FileEntry files.
 */
public class FileStore {
}
