/*
 * Item consumer that writes each item it receives into a caller-supplied array at the given index.
 */
package com.tencent.camera.gallery3d.cache;

final class ArrayFiller
  implements ItemConsumer
{
  final MediaItem2 items[];
  
  ArrayFiller(MediaItem2 ai[])
  {
     items = ai;
  }
  
  @Override
  public void consume(int i, MediaItem2 mediaitem)
  {
     items[i] = mediaitem;
  }
}
