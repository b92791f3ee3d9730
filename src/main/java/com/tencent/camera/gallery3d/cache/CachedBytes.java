/*
 * Pairs a byte array with an int length; ThumbnailCache uses length as the offset where the
 * payload starts.
 */
package com.tencent.camera.gallery3d.cache;

public class CachedBytes
{   
  public byte data[];
  public int length;

  public CachedBytes(byte data[], int length)
  {
	  this.data = data;
	  this.length = length;
  }
}
