/*
 * Item consumer that deletes every item whose supported operations have the lowest bit set; the
 * index is ignored.
 */
package com.tencent.camera.gallery3d.cache;

class ItemRecycler
  implements ItemConsumer
{
  final ClusterSet owner;
  
  ItemRecycler(ClusterSet clusterset)
  {
     owner = clusterset;
  }
  
  @Override
  public void consume(int i, MediaItem2 mediaitem)
  {
     if((1 & mediaitem.getSupportedOperations()) != 0)
     {
        mediaitem.delete();
     }
  }
}
