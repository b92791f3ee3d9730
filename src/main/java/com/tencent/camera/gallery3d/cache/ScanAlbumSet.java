/*
 * Top-level album set built from the bucket list in BucketCacheDb. getDataVersion uses the
 * database generation as its version and, when it changes, rebuilds subSets as a list of
 * ScanObjectInfo folders, leaving out the camera bucket and collecting hidden buckets in
 * hiddenSets. getSubSet turns one entry into an album, returning the object the ItemLoader already
 * holds for the bucket path or else building a BucketAlbum, or a LargeBucketAlbum for a very full
 * camera folder. autoSort chooses name order with hidden folders mixed in, or date order with
 * hidden folders placed first; restoreHidden and hideAlbums switch between these on the current
 * list.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.camera.ImageManager;
import com.tencent.camera.MediaNames;
import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;
import com.tencent.qqgallery.R;
import com.tencent.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ScanAlbumSet extends MediaSet2
{
  private final MediaLoader2 dataSource;
  private final MediaLoader mediaLoader; 
  private final String mtpLabel;
  private final ArrayList pendingSets = new ArrayList();
  private ArrayList subSets = new ArrayList();
  private static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
  private static final String bucketProjection[] = 
  {
	  "bucket_id", "bucket_display_name"
  };  
  
  ArrayList hiddenSets = new ArrayList();
  
  private boolean autoSort = true; 
  
  private GalleryActivity activity;

  public ScanAlbumSet(Path2 path, GalleryActivity activity, MediaLoader2 loader)
  {
	  super(path, MediaSet2.nextVersion());
	  this.activity = activity;	  
	  mediaLoader = new MediaLoader(this, imageUri, activity);
	  dataSource = loader;
	  mtpLabel = activity.getResources().getString(R.string.set_label_mtp_devices);
  }
  
  private void sortByName(ArrayList list)
  {
	  Map map = new HashMap();	  
	  Collections.sort(list, new Comparator<ScanObjectInfo>()
      {
          public int compare(ScanObjectInfo info1, ScanObjectInfo info2)
          { 
              int ret = 0;
              // Only the last path segment is compared, lowercased, so folders /a/Beach and
              // /b/beach compare as equal.
              String s1 = info1.mFilePath;
              File f1 = new File(s1);
              String tag1 = f1.getName();
              String s2 =  info2.mFilePath;
              File f2 = new File(s2);
              String tag2 = f2.getName();
              tag1 = tag1.toLowerCase();
              tag2 = tag2.toLowerCase();
              ret = tag1.compareTo(tag2);
              return ret;
          }
      });
	  map.clear();
  }
  
  private void sortByDate(ArrayList list)
  {	
	  Collections.sort(list, new Comparator<ScanObjectInfo>()
      {
          public int compare(ScanObjectInfo info1, ScanObjectInfo info2)
          { 
              // Ascending by mModifyDate, oldest first; entries with equal dates keep their order
              // because Collections.sort is stable.
              int result = -1;
              if(info1.mModifyDate > info2.mModifyDate){
                  result = 1;
              } else if(info1.mModifyDate == info2.mModifyDate){
                  result = 0;
              }
              return result;
          }
      });    
  }
  
  @Override
  public MediaSet2 getSubSet(int entryIndex)
  {
	  // An index outside the list gives null rather than throwing.
	  if(entryIndex < 0 || entryIndex >= subSets.size())
	  {
		  return null;
	  }	
	  else
	  {
		  ScanObjectInfo info = (ScanObjectInfo)subSets.get(entryIndex); 
		  if(info == null)
		  {
			  return null;
		  }
	  
		  String bucketName = null;
		  MediaSet2 set = null;
		  
		  // The bucket id is the hash of the lowercased folder path, so the same folder written in
		  // different letter case maps to one bucket.
		  int bucketId = info.mFilePath.toLowerCase().hashCode();			  
		  Path2 path = AlbumPaths.pathForBucket(bucketId);
		  // An album already held by the loader is returned as is, so its thumbnail path and
		  // modify date are not refreshed from this entry.
		  MediaObject obj = activity.getItemLoader().findObject(path);		  
		  if(obj != null)
		  {
			  set = (MediaSet2)obj;
		  }	  			  
		  else
		  {
			  int id = info.mFilePath.toLowerCase().hashCode();
			  bucketName = MediaNames.getBucketName(id);		
			  // Without a stored name, the folder's own name is used as the label.
			  if(bucketName == null)
			  {
				  File f = new File(info.mFilePath);
				  if(f != null)
				  {
					  bucketName = f.getName();
				  }
			  }			  			  
			  
			  String ids = String.valueOf(id);
			  
			  // A folder holding a .nomedia file always becomes a plain BucketAlbum, skipping the
			  // item count.
			  File imageFile = new File(info.mFilePath + "/" + ".nomedia");
			  if(imageFile.exists())  
			  {
				  set = new BucketAlbum(path, activity, id, bucketName, activity.getItemLoader().getDefaultSource());
			  }
			  else
			  {					
				  // The decimal string of the hash is compared with the camera bucket id.
				  if(ids.equals(ImageManager.cameraBucketId))
				  {	
					  // very large folders get their own album type
					  int count = JniUtil.getFolderItemCount(info.mFilePath, 1000);
					  // A count of 1000 or more selects LargeBucketAlbum; 999 still gives a
					  // BucketAlbum.
					  if(count < 1000)
					  {
					      set = new BucketAlbum(path, activity, id, bucketName, activity.getItemLoader().getDefaultSource());
					  }
					  else
					  {
						  set = new LargeBucketAlbum(path, activity, id, true, bucketName);
					  }
				  }
				  else
				  {
					  set = new BucketAlbum(path, activity, id, bucketName, activity.getItemLoader().getDefaultSource());
				  }
			  }
			  set.setThumbPath(info.mThumbPath);
			  set.modifyDate = info.mModifyDate;
		  }
		  return set;
	  }	
  }
  
  @Override
  public long getDataVersion()
  {
	  long v = BucketCacheDb.getInstance(activity.getAndroidContext()).getGeneration();
	  // The version is the database generation rather than a nextVersion number, so the list is
	  // rebuilt only on the first call or after the database changes.
	  if(dataVersion == 0L || v != dataVersion)
	  { 
		  dataVersion = v;		   
		  // The rebuilt list replaces any changes made by restoreHidden or hideAlbums, though
		  // autoSort is kept and decides the new order.
		  subSets = loadSubSets();
	  }
	  return dataVersion;
  }
  
  public void setAutoSort(int type)
  {
	  // Only 0 turns sorting by name off; every other value turns it on.
	  if(type == 0)
	  {
		  autoSort = false;
	  }
	  else
	  {
		  autoSort = true;
	  }
  }

  @Override
  public int getSubSetCount()
  {
	  return subSets.size();
  }
  
  @Override
  public String getName()
  {
	  return mtpLabel;
  }

  protected ArrayList loadSubSets()
  {  
	  Logger.logVerbose("ScanAlbumSet", "loadSubMediaSets begin");
      DensityUtils.checkThread();
      Context context = activity.getAndroidContext();      
	  ArrayList tempList = new ArrayList();
	  hiddenSets.clear();
	  HashMap bucketList = null;
	  {
		  ItemLoader loader = activity.getItemLoader();
		  bucketList = BucketCacheDb.getInstance(context).getBucketList();
		  // The database is paused while its bucket entries are walked and resumed afterwards.
		  BucketCacheDb.getInstance(context).pause();
		  Set set = bucketList.entrySet();
		  for(Iterator it = set.iterator(); it.hasNext();)
		  {
			  Map.Entry me = (Map.Entry)it.next();
			  String bucket = (String)me.getKey();			   
			  // Null keys and the camera bucket are left out of both lists.
			  if (bucket == null || bucket.equals(ImageManager.cameraBucketId))
			  { 
				  continue;
			  }		 
			  ScanObjectInfo info = (ScanObjectInfo)me.getValue();
			  if(MediaNames.isHidden(bucket))
			  {
				  hiddenSets.add(info); 	
			  }
			  else
			  {
				  tempList.add(info);
			  }
		  }		  
		  BucketCacheDb.getInstance(context).resume(); 
	  }	  
	  if(autoSort)
	  {
		  // With autoSort, hidden folders are sorted by name along with the rest; otherwise only
		  // visible ones are sorted by date and hidden ones go in front in the map's iteration
		  // order.
		  tempList.addAll(0, hiddenSets);
		  sortByName(tempList);
	  }
	  else
	  {
		  sortByDate(tempList);
		  if(hiddenSets.size() > 0)
		  {
			  tempList.addAll(0, hiddenSets);
		  }
	  }
	  Logger.logVerbose("ScanAlbumSet", "loadSubMediaSets end");
	  return tempList;
  }
  
  /**
   * Adds back each hidden entry not already listed, using equals for the check, then sorts the
   * whole list by name.
   */
  public void restoreHidden()
  {
	  autoSort = true;
	  if(hiddenSets.size() > 0)
	  {		   
		  for(Iterator it = hiddenSets.iterator(); it.hasNext();)
		  {
			  ScanObjectInfo info = (ScanObjectInfo)it.next();
			  if(info != null && !subSets.contains(info))
			  {
			      subSets.add(info);
			  }
		  }
	  }	
	  sortByName(subSets);
  }
  
  /**
   * Removes hidden entries, sorts the rest by date, then puts every hidden entry back at the
   * front, matching the order loadSubSets gives when autoSort is false.
   */
  public void hideAlbums()
  {
	  autoSort = false;	   
	  if(hiddenSets.size() > 0)
	  {		   
		  for(Iterator it = hiddenSets.iterator(); it.hasNext();)
		  {
			  ScanObjectInfo info = (ScanObjectInfo)it.next();
			  if(info != null && subSets.contains(info))
			  {
				  subSets.remove(info);
			  }
		  }
	  }  
	  sortByDate(subSets);
	  if(hiddenSets.size() > 0)
	  {
		  subSets.addAll(0, hiddenSets);
	  }
  }
  
}
