/*
 * Leaf album that lists files held by CloudManager. getDataVersion reloads the shared cloudItems
 * list from the cloud service when the service version changes and the service is available, and
 * getMediaItems turns a slice of that list into CloudImage objects, reusing any the ItemLoader
 * already holds under /cloud/item/<albumId>/<md5>. Both methods lock cloudItems while touching it.
 * The list starts empty, so getDataVersion must run before counts or items mean anything.
 */
package com.tencent.camera.gallery3d.cache;

import com.tencent.CloudService.CloudFileItem;
import com.tencent.camera.MediaNames;
import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.util.Logger;

import java.util.ArrayList;

public class CloudAlbum extends MediaSet2
{
  private String cachedLabel;
  private ArrayList cloudItems = new ArrayList();
  private final GalleryActivity activity;
  public final int albumId;
  private final ItemLoader cache;
  private final String name;
  private final Path2 albumPath;
  private final MediaLoader2 source;
  private CloudManager cloudService;
  
  public CloudAlbum(Path2 path, GalleryActivity activity, int albumId, MediaLoader2 source)
  {
	  this(path, activity, albumId, "cloud album", source);
  }
  
  public CloudAlbum(Path2 path, GalleryActivity activity, int albumId, String name, MediaLoader2 source)
  {
	  super(path, nextVersion());
	  this.activity = activity;
	  this.albumId = albumId;
	  cache = activity.getItemLoader();
	  this.source = source;
	  this.name = name;
	  // Every item path is a child of this path keyed by the file's md5, so one cloud file maps to
	  // one cached object.
	  albumPath = Path2.fromString("/cloud/item/" + String.valueOf(albumId));

	  cloudService = CloudManager.getInstance(this.activity.getAndroidContext());
  }

  private boolean isCloudEnabled()
  {
	  // peekInstance is used so a missing service counts as disabled instead of creating one.
	  return CloudManager.peekInstance() != null ? CloudManager.peekInstance().isAvailable() : false;
  }
  
  @Override
  public ArrayList getMediaItems(int start, int count) 
  {
	  ArrayList mediaItemList = new ArrayList();
      ItemLoader cache;
      synchronized(cloudItems)
      {
    	   // The end is clamped to the list size; for example start 8, count 5 with 10 items reads
    	   // indices 8 and 9, and a start past the end gives an empty list.
    	   int len = Math.min(start + count, cloudItems.size());
    	   cache = this.activity.getItemLoader();
	
           for (; start < len; start++) 
           {
        	   CloudFileItem fileItem = (CloudFileItem)cloudItems.get(start);		   		   
        	   Path2 path = albumPath.getChild(fileItem.mMd5);
        	   
        	   // A cached image is kept and only handed the fresh file item, so listeners of that
        	   // object see the same instance.
        	   CloudImage item = (CloudImage)cache.findObject(path);
        	   if(item == null)
        	   {
        		   item = new CloudImage(path, activity, albumId, fileItem, this.source);
        	   }
        	   else
        	   {
        		   item.setCloudItem(fileItem);
        	   }
        	   item.setParentAlbum(this);
        	   mediaItemList.add(item);
           }			
      }
      return mediaItemList;
  }
  
  @Override
  public long getDataVersion()
  {
	  // Reloads on the first call, when dataVersion is 0, or when the service version moves, but
	  // only while the cloud is enabled; otherwise the old list and version stay.
	  if((dataVersion == 0L || dataVersion != cloudService.getVersion()) && isCloudEnabled())
	  {
		   Logger.logVerbose("CloudAlbum", "reload");
			
		   synchronized(cloudItems)
		   {
			   // Clearing first makes loadItems replace the list rather than append to it.
			   cloudItems.clear();
			   cloudService.loadItems(cloudItems);
		   }
		   dataVersion = cloudService.getVersion();
	  }
	  return dataVersion;
  }
  
  @Override
  public int getMediaItemCount()
  {	  
	  if(cloudItems == null || cloudItems.size() == 0)
	  {
		  return 0;
	  }
	  int size = cloudItems.size();
	  return size;
  }
  
  @Override
  public int getSupportedOperations()
  {
	  return 1029;
  }
  
  @Override
  public String getName()
  {
	  return name;
  }
  
  @Override
  public boolean isLeafAlbum()
  {
      return true;
  }
  
  @Override
  public String getFilePath()
  {
	  // The label is read from the album names once and then cached.
	  if(cachedLabel == null)
	  {
	      // If no name is known, cachedLabel stays null and the lookup repeats on the next call.
	      cachedLabel = MediaNames.getBucketName(albumId);
	  }
	  return cachedLabel;
  }
}
