/*
 * Stores thumbnail bytes in a BlobCache keyed by a 64-bit hash of the string path+type. Each blob
 * is prefixed with the full key bytes, so get can reject a blob whose hash belongs to another key.
 * Every lookup and insert locks the BlobCache, and IOExceptions from either are swallowed, so a
 * failed read looks like a miss and a failed write does nothing.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.Context;

import com.base.gallery.common.BlobCache;
import com.gallery.common.util.MathUtils;
import com.tencent.camera.gallery3d.util.CacheManager;
import com.tencent.camera.gallery3d.util.DensityUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ThumbnailCache
{
  private BlobCache cache;
  
  public ThumbnailCache(Context context)
  {
	  cache = CacheManager.getCache(context, "imgcache", 5000, 0xC800000, 3);
  }
  
  private static boolean startsWith(byte data1[], byte data2[])
  {
     boolean flag = false;
     int j;
     int i = data1.length;
     j = data2.length;

     // True when data2 is at least as long as data1 and equal to it over data1's length; key {1,2}
     // matches {1,2,9} but not {1}.
     if(j - i >= 0) {
    	 for(int k = 0;k < i;k ++) {
            if(data1[k] != data2[k])
            {                   
               return flag; 
            }
         }
    	 flag = true;
     }     

     return flag; 
  } 
 

  private static byte[] buildKey(String path, int type)
  {
	  // For example path /a.jpg with type 2 gives the key string /a.jpg+2.
	  StringBuilder stringbuilder = (new StringBuilder()).append(path.toString());
	  stringbuilder.append("+").append(type);
	  return DensityUtils.getBytes(stringbuilder.toString());
  }
  
  // Stored blobs are the key bytes followed by the data; length marks where the data starts.
  public CachedBytes get(String path, int type)
  {
     byte data[] = null;
     BlobCache blobCache = cache;
     CachedBytes cachedbytes = null;  
     
     // When no cache is available, get returns null and put does nothing.
     if(blobCache != null)
     {
        byte key[] = buildKey(path, type);
        long hashcode = MathUtils.hash64(key);
      
        try {   
      	  synchronized(cache) {
        	  data = cache.lookup(hashcode);
          }
          if(data != null && startsWith(key, data))
          {
             // The returned array still starts with the key, so readers skip the first length
             // bytes to reach the image data.
             cachedbytes = new CachedBytes(data, key.length);
          }       
        }  
        catch(IOException ioexception)
        {
        }
     }
     return cachedbytes;     
  }
  
  public void put(String path, int type, byte data[])
  {
      BlobCache blobCache = cache;
      if(blobCache != null)
      {
         byte key[] = buildKey(path, type);
         long hashcode = MathUtils.hash64(key);
         // The blob is laid out as key bytes then data, which is the form get checks with
         // startsWith.
         ByteBuffer buffer = ByteBuffer.allocate(key.length + data.length);
         buffer.put(key);
         buffer.put(data);
         synchronized(cache)
         {
            try
            {
               cache.insert(hashcode, buffer.array());
            }
            catch(IOException ioexception)
            {
            }
         }
      }
  }
}
