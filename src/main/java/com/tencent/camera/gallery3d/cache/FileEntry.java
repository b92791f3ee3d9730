/*
 * Records a file held by a FileStore together with a timestamp; the file is passed through
 * MathUtils.checkNotNull on construction.
 */
package com.tencent.camera.gallery3d.cache;

import com.gallery.common.util.MathUtils;

import java.io.File;

public class FileEntry
{ 
  protected long timestamp;
  public File file;
  final FileStore owner;
  
  FileEntry(FileStore cache, long time, File file1)
  {
     owner = cache;
     timestamp = time;
     file = MathUtils.checkNotNull(file1);
  }
}
