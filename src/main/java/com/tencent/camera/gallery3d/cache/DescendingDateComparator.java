/*
 * Compares media items by their dates in milliseconds, reversing the order MathUtils.compare gives
 * for them.
 */
package com.tencent.camera.gallery3d.cache;

import com.gallery.common.util.MathUtils;

import java.util.Comparator;

class DescendingDateComparator
  implements Comparator
{
  
  public int compareByDate(MediaItem2 mediaitem, MediaItem2 mediaitem1)
  {
     long l = mediaitem.getDateInMs();
     long l1 = mediaitem1.getDateInMs();
     // Negating the result flips the order; equal dates still compare as 0.
     return -MathUtils.compare(l, l1);
  }
  
  @Override
  public int compare(Object obj, Object obj1)
  {
     MediaItem2 mediaitem = (MediaItem2)obj;
     MediaItem2 mediaitem1 = (MediaItem2)obj1;	
     return compareByDate(mediaitem, mediaitem1);
  }
}
