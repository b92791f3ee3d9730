/*
 * Produces a bitmap for a media path at a requested size, preferring bytes already stored in the
 * thumbnail cache. On a miss, request type 4 may first try the system thumbnail store. Otherwise
 * subclasses supply a full decode through decodeOriginal, which is then cropped or scaled, rotated
 * for JPEGs, re-encoded and written back to the cache. Types 3 and 4 share the cache slot of type
 * 2. The job context is checked between steps, so a cancelled request returns null and stores
 * nothing.
 */
package com.tencent.camera.gallery3d.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.gallery.common.util.ImageUtils;
import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.job.ImageRequest;
import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.picscanner.JniUtil;

abstract class ImageCacheRequest implements ImageRequest {
	
	private Path2 path;
	private int type;
	private int maxSize;
	/**
	 * Shared by all requests, so only one system thumbnail lookup runs at a time.
	 */
	public static final Object decodeLock = new Object();
	protected GalleryActivity app;
	private static final String[] PROJECTION = { "_id", "_data" };
	long origId;
	long fileId;
	protected int targetId;
	protected Handler handler;
	private String filePath;

	public ImageCacheRequest(GalleryActivity app, Path2 path,
			int type, int maxSize, long origId, long fileId,String filePath) {
		this.app = app;
		this.path = path;
		this.type = type;
		this.maxSize = maxSize;
		this.origId = origId;
		this.fileId = fileId;
		this.filePath = filePath;
	}
	
	private static final Object thumbLock = new Object();
	
	@Override
	public Bitmap decodeBitmap(JobContext jc) {

		Bitmap bitmap = null;
		if(filePath == null || filePath.length() == 0) return null;
			
		// Used only in log messages.
		String logicPath = path + "," + ((type == 2) ? "MICROTHUMB"
					: (type == 1) ? "THUMB" : "?") + ", file: " + filePath;
		ThumbnailCache c = app.getCache();
		
		int rType = type;
		// E.g. a type 3 request reads and writes the cache under type 2, the same entry a type 2
		// request uses.
		if(type ==3 || type == 4){
			rType = 2;
		}
		
		String file = filePath;

		CachedBytes data = c.get(file, rType);
		
		if(jc.isCancelled()) return null;
	
		// A cache hit is returned as decoded, even when decoding fails and yields null; no
		// fallback decode is tried.
		if (data != null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bitmap = BitmapDecoder.decodeBytes(jc, data.data, data.length,
						data.data.length - data.length, options);
				if (bitmap == null && !jc.isCancelled()) {
					Log.w("ImageCacheRequest", "decode cached failed "
							+ logicPath);
				}
			} catch (OutOfMemoryError e) {
				bitmap = null;
				e.printStackTrace();
			}
			return bitmap;
		} else if (type == 4 && fileId != 0 && handler != null) {

			// Reached only for type 4 with a non-zero fileId and a handler set; a bitmap found
			// here skips the crop and cache write below, and message 2 carries targetId to the
			// handler.
			synchronized(decodeLock){
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(
					app.getContentResolver(), this.origId,
					Thread.currentThread().getId(), 3, null);
			}
			if (bitmap != null) {
				handler.sendMessage(handler.obtainMessage(2, Integer
						.valueOf(targetId)));
			}
		}
	
		if (bitmap == null) {
			Bitmap tmp = decodeOriginal(jc,rType);
			if (jc.isCancelled()) return null;

			if (tmp == null) {
				Log.w("ImageCacheRequest", "decode orig failed " + logicPath);
				return null;
			} else {
				// Thumbnail-sized types are center-cropped to maxSize; JPEGs are then rotated by
				// the entry's stored rotation, or by the orientation read from the file when the
				// path has no entry object.
				if (type == 2 || type == 4 || type == 3) {
					bitmap = ImageUtils.cropCenter(tmp, maxSize, true);
					String path = file.toLowerCase();
					if (path.endsWith("jpg") || path.endsWith("jpeg")) {
						MediaEntry item =  (MediaEntry) this.path.getObject();
						if (item != null) {
							bitmap = ImageUtils.rotateBitmap(bitmap, item.getRotation(), true);
						} else {
							bitmap = ImageUtils.rotateBitmap(bitmap,
									JniUtil.getJpgOrientation(file), true);
						}
					}
				} else {
					// Other types are scaled down to maxSize; running out of memory abandons the
					// request.
					try{
						bitmap = ImageUtils.scaleDown(tmp, maxSize, true);
					}catch(OutOfMemoryError e){
						e.printStackTrace();
						return null;
					}
				}
				if (jc.isCancelled())
					return null;
				
				
				byte[] saveData;
				// Type 1 is kept as PNG, every other type as JPEG.
				if (type == 1) {
					saveData = ImageUtils.toPngBytes(bitmap);
				} else {
					saveData = ImageUtils.toJpegBytes(bitmap);
				}
				if (jc.isCancelled())
					return null;
					
				c.put(file, rType, saveData);
			}
		}
		return bitmap;
	}

	/**
	 * Decodes the source image for the given type, already mapped so that 3 and 4 arrive as 2;
	 * returning null makes decodeBitmap log and return null.
	 */
	public abstract Bitmap decodeOriginal(JobContext jc, int type);
}
