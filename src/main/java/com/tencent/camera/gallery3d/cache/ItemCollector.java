/*
 * Item consumer that caches each item's path and date in its own fields and appends the item to a
 * list, for indices from 0 up to limit.
 */
package com.tencent.camera.gallery3d.cache;

import java.util.ArrayList;

class ItemCollector
  implements ItemConsumer
{  
  final int limit; 
  final ArrayList items;
  final DateAlbumSet owner; 

  ItemCollector(DateAlbumSet date, int i, ArrayList arraylist)
  {
     super();
     owner = date;
     limit = i;
     items = arraylist;
  }

  @Override
  public void consume(int i, MediaItem2 mediaitem)
  {
     if(i >= 0 && i < limit)
     {
        // Caching path and date here lets DateAlbumSet group and list items without calling the
        // getters again.
        mediaitem.itemPath = mediaitem.getPath();
        mediaitem.dateInMs = mediaitem.getDateInMs();
        items.add(mediaitem);
     }
  }
}
