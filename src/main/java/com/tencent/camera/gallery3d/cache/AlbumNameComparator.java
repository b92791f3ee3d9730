/*
 * Sorts AlbumEntry objects by the sort key of each entry's target; the raw compare casts both
 * arguments to AlbumEntry, so any other type throws ClassCastException.
 */
package com.tencent.camera.gallery3d.cache;

import java.util.Comparator;

// Orders by key length first, then lexicographically.
class AlbumNameComparator
  implements Comparator
{ 
  public int compareNames(AlbumEntry s1, AlbumEntry s2)
  {
	  // ret starts at 1 to cover a longer first key; for example keys "10" and "9" give 1, so "9"
	  // sorts first.
	  int ret = 1;
      String n1 = s1.target.getSortKey();
      String n2 = s2.target.getSortKey();
      int len1 = n1.length();
      int len2 = n2.length();
      
      if(len1 < len2)
      {
    	  ret = -1;
      } else if(len1 == len2) {
    	  ret = n1.compareTo(n2);   
      } 
      return ret;
  }
  
  @Override
  public int compare(Object obj, Object obj1)
  {
     AlbumEntry s1 = (AlbumEntry)obj;
     AlbumEntry s2 = (AlbumEntry)obj1;

     return compareNames(s1, s2);
  }
}
