/*
 * Media item for one cloud file, wrapping a CloudFileItem. The image requests resolve a local path
 * lazily: a preview path for key 1 or a thumbnail path otherwise is read from the item, and if it
 * is missing and the image is not offline, CloudManager is asked and the answer is written back
 * into the item. getDetails copies file time and size from the item, so getDateInMs returns 0
 * until getDetails has run. Rotation is read once from the JPEG at the thumbnail path and cached.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.tencent.CloudService.CloudFileItem;
import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.camera.gallery3d.util.Job;
import com.tencent.picscanner.JniUtil;

import java.text.DateFormat;
import java.util.Date;

public class CloudImage extends MediaItem2
{
  private Context context;
  private final int albumId;
  private CloudFileItem item;
  private MediaSet2 parentAlbum;
  private int fileSize;
  private long fileTime;
  private int width;
  private int height;
  private int orientationCache;
  private int offline;
  
  public CloudImage(Path2 path, GalleryActivity activity, int albumId, CloudFileItem item, MediaLoader2 source)
  {
	  super(path, nextVersion());
	  orientationCache = -1;
	  context = activity.getAndroidContext();
	  this.albumId = albumId;
	  this.item = item;
	  fileSize = (int)item.mFileSize;
  }
  
  public CloudImage(Path2 path, GalleryActivity activity, int albumId, String md5, MediaLoader2 source)
  {
	  super(path, nextVersion());
	  // Only the md5 is set on this new file item; the other fields keep the item's defaults.
	  CloudFileItem item = new CloudFileItem();
	  item.mMd5 = md5;
	  orientationCache = -1;
	  context = activity.getAndroidContext();
	  this.albumId = albumId;
	  this.item = item;
	  fileSize = (int)item.mFileSize;
  }
  
  @Override
  public long getDateInMs()
  {
	  // fileTime is held in seconds and converted here to milliseconds.
	  return 1000L * fileTime;
  }
  
  @Override
  public Job requestImage(int key)
  {
      String s;
      if(1 == key)
      {
    	  s = item.mPreviewFilePath;
    	  // When offline is nonzero, CloudManager is not consulted and the path may stay null.
    	  if(s == null && offline == 0)
    	  {
    		  s = CloudManager.peekInstance().getPreviewPath(item.mMd5);
    		  item.mPreviewFilePath = s;
    	  }
    	  // Without a preview, the thumbnail path already stored in the item is used; CloudManager
    	  // is not asked for a thumbnail here.
    	  if (s == null && offline == 0)
    	  {
    		  s = item.mThumbFilePath;
    	  }
      }
      else
      {
    	  s = item.mThumbFilePath;
    	  if (s == null && offline == 0)
    	  {
    		  s = CloudManager.peekInstance().getThumbPath(item.mMd5);
    		  item.mThumbFilePath = s;
    	  }
      }
      return new ImageRequest((GalleryActivity)context, path, key, s, -1L, null, -1, 0L, s);      
  }
  
  @Override
  public Job requestImageAsync(int key, Handler handler, int delay)
  {
      String s = item.mThumbFilePath;
      String s1;
      if(1 == key)
      {
    	  s1 = item.mPreviewFilePath;
    	  if(s1 == null && offline == 0)
    	  {
    		  s1 = CloudManager.peekInstance().getPreviewPath(item.mMd5);
    		  item.mPreviewFilePath = s1;
    	  }
    	  if(s1 == null && offline == 0)  
    	  {
    		  s1 = item.mThumbFilePath;
    	  }
      }
      else
      {
    	  s1 = item.mThumbFilePath;
          if(s1 == null && offline == 0)
          {
        	  s1 = CloudManager.peekInstance().getThumbPath(item.mMd5);
        	  item.mThumbFilePath = s1;
          }      
      }
      // Path choice matches requestImage; only the handler and delay are passed on in addition.
      return new ImageRequest((GalleryActivity)context, path, key, s1, -1L, handler, delay, 0L, s1); 
  }
  
  public void setCloudItem(CloudFileItem item)
  {
	  this.item = item;
  }
  
  public void setParentAlbum(MediaSet2 parentAlbum)
  {
	  this.parentAlbum = parentAlbum;
  }
  
  public void setOffline(int offline)
  {
	  this.offline = offline;
  }
  
  @Override
  public int getSupportedOperations()
  {
      return 2112;
  }
  
  @Override
  public MediaDetails getDetails()
  {
      MediaDetails details = super.getDetails();
      DateFormat dateformat = DateFormat.getDateTimeInstance();
      if(item == null || item.mFileName == null)
      {
    	  details.addDetail(1, "");
      }
      else
      {
    	  details.addDetail(1, item.mFileName);
    	  // Refreshing fileTime and fileSize here is what gives getDateInMs and later details
    	  // their values.
    	  fileTime = item.mFileTime;
    	  fileSize = (int)item.mFileSize;
    	  // File details come from the original file when its path is known, otherwise from the
    	  // thumbnail.
    	  if(item.mOriginalFilePath != null)
    	  {
    		  MediaDetails.addFileDetails(details, item.mOriginalFilePath);
    	  }
    	  else if (item.mThumbFilePath != null)
    	  {
    		  MediaDetails.addFileDetails(details, item.mThumbFilePath);
    	  }    	  
      }
      // With no item or file name, fileTime keeps its previous value, which is 0 on a fresh object
      // and so shows the epoch.
      details.addDetail(3, dateformat.format(new Date(1000L * fileTime)));
      details.addDetail(10, Long.valueOf(fileSize));
      return details;
  }
  
  @Override
  public String getMimeType()
  {
      return "image/*";
  }
    
  @Override
  public Job requestLargeImage()
  {
      String s = null;
      // A known original path is reused; when offline and unknown, a null path is passed to the
      // request.
      if(item.mOriginalFilePath == null && offline == 0)
      {
    	  s = CloudManager.peekInstance().getOriginalPath(item);
    	  item.mOriginalFilePath = s;
      } else
      {
    	  s = item.mOriginalFilePath;    	 
      }
      return new LargeImageRequest(s);
  }

  @Override
  public int getRotation()
  {
      int degree = 0;
      // -1 means not yet read; a null or non-JPEG path leaves it at -1 and returns 0, so the check
      // repeats on every call.
      if(orientationCache == -1)
      {
    	  String s = getFilePath();
    	  if(s != null)
    	  {
            String lowcase = s.toLowerCase();
            // The lowercase test lets names such as PHOTO.JPG match.
            if(lowcase.endsWith("jpg") || lowcase.endsWith("jpeg"))
            {
         	   orientationCache = JniUtil.getJpgOrientation(s);
         	   degree = orientationCache;
            }
    	  }
      }	
	  else
      {
    	  degree = orientationCache;
      }
      return degree;      
  }
  
  @Override
  public int getWidth()
  {
      return width;
  }

  @Override
  public int getHeight()
  {
      return height;
  }
  
  @Override
  public int getMediaType()
  {
      return 2;
  }
  
  @Override
  public String getFilePath()
  {
	  // The file path reported for a cloud image is always its thumbnail path.
	  return item.mThumbFilePath == null ? null : item.mThumbFilePath;      
  }
  
  @Override
  public Uri getContentUri()
  {
	  return null;
  }

  @Override
  public void delete()
  {
	  // The cloud deletes the picture (CloudManager lists the album again once it is gone). If a
	  // thumbnail path exists, the parent album is told its content changed, and any exception is
	  // ignored.
	  DensityUtils.checkThread();
	  CloudManager.peekInstance().delete(item);
	  String s = getFilePath();
	  if(s != null){
	      try{         
	         if(parentAlbum != null) {
	             parentAlbum.notifyContentChanged();            
	          }
	      } catch (Exception e){          
	      }
	  }
  }
  
  public CloudFileItem getCloudItem()
  {
	  return item;
  }
}
