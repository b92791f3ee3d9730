/*
 * Splits a media set's items into runs of consecutive items taken on the same calendar day. build
 * gathers every item through an ItemCollector, feeds them in order to addItem, flushes the last
 * run with a null item, then names each group through DateGroup.getName. Each item is compared
 * only with the last item of the current group, so items should arrive in date order; an unsorted
 * set yields several groups for one day. groupNames stays null until build runs.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class DateAlbumSet extends AlbumGrouping
{
	/**
	 * One static Date is reused for every comparison in isSameDay instead of allocating one per
	 * call.
	 */
	private final static Date tempDate = new Date();
	private static final Comparator dateComparator = new DateComparator();
	private static int groupLimit = 3;
	private Context context;
	private ArrayList groups;
	private DateGroup currentGroup;
	private long rangeStart = 1296030000L;
	private long halfRange;
	private int minItems;
	private int maxItems;
	private String groupNames[];

	public DateAlbumSet(Context context1)
	{
	   halfRange = rangeStart / 2;
	   minItems = 1;
	   maxItems = 10000;
	   context = context1;
	   groups = new ArrayList();
	   currentGroup = new DateGroup();
	}
	
	private static boolean isSameDay(MediaItem2 item1,MediaItem2 item2)
	{
	   // The deprecated getters use the default time zone, so same day means equal local year,
	   // month and day of month; 23:30 and 00:10 the next day fall in different groups.
	   tempDate.setTime(item1.dateInMs);
	   int i = tempDate.getMonth();
	   int j = tempDate.getYear();
	   int k = tempDate.getDate();
	   tempDate.setTime(item2.dateInMs);
	   int l = tempDate.getYear();
	   int i1 = tempDate.getMonth();
	   int j1 = tempDate.getDate();
	   boolean flag;
	   if(j == l && i == i1 && k == j1)
	      flag = true;
	   else
	      flag = false;
   
	   return flag;
	}
	
	// A null item closes the current group.
	private void addItem(MediaItem2 item)
	{
	   if(item == null) {
		   if(this.currentGroup.size() > 0)
		   {
		      groups.size();
		      currentGroup.size();
		      groups.add(currentGroup);
		      currentGroup = new DateGroup();
	      }
	   return;
	   }   
	   groups.size();
	   int i = currentGroup.size();
	   boolean flag = false;
	   if(i == 0)
	   {
	      currentGroup.add(item);
	      return;
	   }
	   else
	   {
	      // A different day closes the current group into groups and starts a new one holding this
	      // item.
	      if(isSameDay(currentGroup.getLastItem(),item))
	      {
	         currentGroup.add(item);
	         flag = true;
	      }
	      else
	      {
	         groups.add(currentGroup);
	      }
	      if(!flag)
	      {
	         currentGroup = new DateGroup();
	         currentGroup.add(item);
	         return;
	      }
	   }
	   
	}
	
	@Override
	public int getGroupCount()
	{
	   return groups.size();
	}
	
	@Override
	public String getGroupName(int i)
	{
	   // Valid only after build; an index outside the group count throws.
	   return groupNames[i];
	}
	
	@Override
	public ArrayList getGroupItems(Path2 path,int i)
	{
	   ArrayList arraylist = ((DateGroup)groups.get(i)).getItems();	
	   ArrayList arraylist1 = new ArrayList(arraylist.size()); 
	   int k = arraylist.size();
	   int j = 0;	   
	   while (j < k) 
	   {	  
		  MediaItem2 mediaitem2 = (MediaItem2)arraylist.get(j);		  
		  // Tags each item with the group path as a side effect and returns the item paths cached
		  // by ItemCollector.
		  mediaitem2.groupPath = path;		  
		  arraylist1.add(mediaitem2.itemPath);
		  j++;
	   }	
	   return arraylist1;
	}
	
	@Override
	public void build(MediaSet2 mediaset)
	{	   
       // The total count becomes the collector's limit; any item reported at a higher index is
       // dropped.
       int i = mediaset.getTotalItemCount();

       ArrayList arraylist = new ArrayList(i);
       mediaset.enumerateTotalItems(new ItemCollector(this, i, arraylist));
       for(int j = 0; j < arraylist.size(); j++)   
       {
    	   addItem((MediaItem2)arraylist.get(j));
       }
       
       // The null item flushes the final run, without which the last day's items would be missing
       // from groups.
       addItem(null);     
        
       int k = groups.size();
       groupNames = new String[k];
       for(int l = 0; l < k; l++)
       {
          String as[] = groupNames;
          String s = ((DateGroup)groups.get(l)).getName(context);
          as[l] = s;
       }       
	}
}
