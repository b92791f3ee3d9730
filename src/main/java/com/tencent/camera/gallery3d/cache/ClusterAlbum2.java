/*
 * Serves one day's images from a single MediaStore bucket as a leaf media set, paging rows
 * straight from the images content provider. getMediaItems answers from a position-keyed item
 * cache when every requested slot is filled; otherwise it queries the provider for that window and
 * refills the cache. countItems runs a count query and keeps the result. getDataVersion drops both
 * caches when the parent reports a newer version. bucketId, app and the date key must be set
 * before any query, since all three feed every query.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.gallery.common.util.MathUtils;
import com.tencent.camera.gallery3d.app.GalleryActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ClusterAlbum2 extends MediaSet2 {
	
	public GalleryActivity app;
	
	public int bucketId;
	
	/**
	 * Maps a list position (boxed int) to the MediaEntry last loaded there; cleared when the
	 * parent version moves ahead.
	 */
	public LinkedHashMap itemCache = new LinkedHashMap();
	
	/**
	 * When false, countItems reports at most 3 items, e.g. 10 matching images still count as 3.
	 */
	boolean limited = !ClusterAlbum2.compactMode;
	
	protected MediaSet2 parent;
	/**
	 * Zero means not yet counted, so a bucket date with no matching images is recounted on every
	 * call.
	 */
	public int cachedCount = 0;
	
	String querySelection;
	
	private String dateKey = "";
	
	private static final String[] COUNT_PROJECTION = { "count(*)" };
	
	Uri uri;
	
	protected ItemLoader cache;
	
	public ClusterAlbum2(Path2 path, ItemLoader loader, MediaSet2 parent) {
		super(path, nextVersion());
		
		cache = loader;
		
		this.parent = parent;
		
		// Besides filtering by bucket and day (date_modified, or datetaken in milliseconds divided
		// down to seconds when date_modified is missing or 0), the selection carries its own
		// newest-first ordering with _id as tie breaker and a 'limit start, count' window; the
		// four arguments bind bucket id, date key, start and count in that order.
		querySelection = "bucket_id = ? AND _data != '' AND _size > 0 AND (case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch') else date(date_modified,'unixepoch') end = ?  ) ) "
				+ "order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc,_id desc "
				+ " limit ? , ? --";
		
		uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	public void reload() {

	}

	private static MediaEntry createItem(Path2 itemPath, Cursor c,
			ItemLoader cache, GalleryActivity app,boolean isImage) {
		// Reuses the entry the loader already holds for this path, rebinding it to the current
		// cursor row; only on a miss is a new image or file entry built.
		QueryItem item = (QueryItem) cache.get(itemPath);

		if (item == null) {
			if(isImage){
				item = new ImageItem(itemPath, app, c);
			}else{
				item = new FileItem(itemPath, app, c);
			}
			
		} else
			item.bind(c);

		return item;
	}
	

	@Override
	public ArrayList getMediaItems(int start, int count) {
		if (start < 0)
			start = 0;

		boolean needQuery = false;
		ItemLoader cache = this.cache;
		ArrayList list = new ArrayList();
		int offset = 0;
		// All-or-nothing: one missing position triggers a fresh query for the whole window,
		// discarding entries already collected. With count 0 the loop is skipped and an empty list
		// comes back without a query.
		for(offset = start; offset < start + count; offset++){
			MediaEntry item = (MediaEntry) itemCache.get(offset);
			if(item == null){
				needQuery = true;
				break;
			}
			list.add(item);
		}
		if(needQuery){
			list.clear();
			ContentResolver resolver = app.getContentResolver();

			Cursor c = resolver.query(uri, ImageItem.PROJECTION,querySelection, 
					new String[] {String.valueOf(bucketId),dateKey,String.valueOf(start),String.valueOf(count)}, null);
			
			// A failed query yields an empty list and leaves the cache untouched.
			if(c == null){
				Logger.log("ClusterAlbum","query fail");
			} else {
				try {
					offset = start;
					while (c.moveToNext()) {
						// Column 0 of the image projection is taken as the row id, which names the
						// child path.
						int key = c.getInt(0); // IMAGE_ID;
						Path2 itemPath = this.getPath().child(
								key);
						MediaEntry item = createItem(itemPath, c, cache, app,true);
						list.add(item);
						// Rows are stored from start onward, so a window that returns fewer than
						// count rows leaves the tail positions empty, and they are queried again
						// next time.
						itemCache.put(offset, item);
						offset++;
					}
					
				} finally {
					c.close();
				}
			}
		}
		return list;
	}

	@Override
	public long getDataVersion() {
		// A newer parent version clears the position cache and the count, since positions may have shifted.
		if (parent.getDataVersion() > dataVersion) {
			dataVersion = nextVersion();
			itemCache.clear();
			cachedCount = 0;
		}
		return dataVersion;
	}

	@Override
	public int getTotalCount() {
		return countItems();
	}
	
	public void setBucketDate(String date){
		dateKey = date;
	}
	@Override
	public int countItems() {
		if(cachedCount != 0){
			return (!limited && cachedCount > 3) ? 3 : cachedCount;
		}
		
		ContentResolver resolver = app.getContentResolver();
		
		Cursor c = resolver.query(
				uri,
				COUNT_PROJECTION, "bucket_id = ? AND _data != '' AND _size > 0 AND (case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch') else date(date_modified,'unixepoch') end = ? ) ) --",
				new String[] { String.valueOf(bucketId),dateKey }, null);
		
		if(c == null){
			Logger.log("ClusterAlbum","query fail");
		}else{
			try {
				MathUtils.require(c.moveToNext());
				cachedCount = c.getInt(0);
			} finally {
				c.close();
			}
		}
		
		
		return (!limited && cachedCount > 3) ? 3 : cachedCount;
	}

	@Override
	public int getSupportedOperations() {
		return 1029;
	}

	@Override
	public String getName() {
		return dateKey;
	}

	@Override
	public boolean isLeafSet() {
		return true;
	}

	@Override
	public int getPrefetchSize() {
		return 5000;
	}
}
