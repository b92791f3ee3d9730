/*
 * Item consumer that collects the paths of local items whose file path appears in a given list of
 * names, checking only indices below a limit.
 */
package com.tencent.camera.gallery3d.cache;

import java.util.ArrayList;

class BucketItemCollector
  implements ItemConsumer
{
  final int limit;
  final ArrayList names;
  final ArrayList matches;
  final ClusterSet owner;
  
  BucketItemCollector(ClusterSet clusterset, int i, ArrayList arraylist, ArrayList arraylist1)
  {
     super();
     owner = clusterset;
     limit = i;
     names = arraylist;
     matches = arraylist1;
  }
  
  @Override
  public void consume(int i, MediaItem2 mediaitem)
  {
     // Items that are not LocalItem, or whose index is negative or at least limit, are skipped
     // without error.
     if((mediaitem instanceof LocalItem) && i >= 0 && i < limit)
     {
        String s = mediaitem.getFilePath();
        if(s != null && names.contains(s))
        {
           Path2 path = mediaitem.getPath();
           if(path != null)
           {
              matches.add(path);
           }
        }
     }
  }
}
