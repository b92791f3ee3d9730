/*
 * Splits a parent media set into per-day albums and presents them as one list. reloadChildren runs
 * a date grouper over the parent and wraps each group in an AlbumPagedSource, reusing ones the
 * item loader already has. getDataVersion triggers that reload when the parent's version moves
 * ahead or no children exist yet. getMediaItems flattens the children into positions where each
 * day contributes a title entry followed by its items, while collectItems flattens them without
 * titles. The constructor registers this set with the parent, and changes the parent reports are
 * forwarded to this set's own listeners.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.Context;
import android.net.Uri;

import com.tencent.camera.gallery3d.app.GalleryActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ClusterAlbumSet extends MediaSet2 implements Refreshable{
	
	protected MediaSet2 parent;
	protected GalleryActivity app;
	
	protected ArrayList children = new ArrayList();
	
	protected int sortMode;
	
	public LinkedHashMap pathMap = new LinkedHashMap();
	
	public ClusterAlbumSet(Path2 path, GalleryActivity app, MediaSet2 parent, int sortMode){
		super(path, -1L);
		this.app = app;

		this.parent = parent;
		this.sortMode = sortMode;
		if (parent != null) {
			parent.addListener(this);
		}
	}
	
	private void reloadChildren() {
		if (parent == null)
			return;

		GalleryActivity app = this.app;
		Context context = app.getContext();
		Grouper grouper;
		switch(sortMode){
		case 0:
		case 5:
			grouper = new DateAlbumSet(context);
			break;
		default:
			grouper = new DateAlbumSet(context);
			break;
		}

		parent.setActive(false);
		grouper.load(parent);
		
		ArrayList list = new ArrayList();
		
		int Setsize = grouper.getGroupCount();
		ItemLoader c = app.getItemLoader();
		for (int i = 0; i < Setsize; i++) {
			
			String date = grouper.getGroupName(i);
			Path2 itemPath;

			if(sortMode == 2){
				itemPath = PathFactory.fromUri(Uri.encode(date));
			}else{
				itemPath = PathFactory.fromUri(Uri.encode(date));
			}
			
			// Albums are keyed by the URI-encoded day name, so the same day keeps its
			// AlbumPagedSource across reloads and only its items and path are refreshed.
			AlbumPagedSource item = (AlbumPagedSource)c.get(itemPath);
			if (item == null) {
				item = new AlbumPagedSource(itemPath,
						c,this);
			}
			item.setItems(grouper.getGroupItems(itemPath, i));
			item.setPath(date);
			list.add(item);
		}

		// The new list is built in full before replacing the children, so the old children stay in
		// place until the swap.
		children.clear();
		children.addAll(list);
	}
	
	@Override
	public MediaSet2 getChild(int i){
		return (MediaSet2) children.get(i);
	}

	@Override
	public ArrayList getMediaItems(int start, int count) {
		if (start < 0)
			start = 0;

		ArrayList items = new ArrayList();

		if (count <= 0)
			return items;
		int n = getSubSetCount();
		int offset = 0, found = 0;
		for (int i = 0; i < n; i++) {
			MediaSet2 child = getChild(i);
			int size = child.countItems();
			// Each child spans size + 1 positions: its title first, then its items. E.g. children
			// of 3 and 2 items occupy positions 0-3 and 4-6, with titles at 0 and 4.
			offset += size + 1;
			if (offset > start) {
				// The title entry is looked up by a path built from the two hash codes, so
				// repeated calls reuse one TitleEntry per child.
				long idHash = hashCode() + child.hashCode();
				Path2 titlePath = Path2.fromString(
						"/local/image/title/" + idHash);
				TitleEntry title;
				if (titlePath.getObject() == null) {
					title = new TitleEntry(titlePath);
				} else {
					title = (TitleEntry) titlePath.getObject();
				}
				title.showTitle = true;
				title.title = child.getName();
				title.setPath(child.getPath());
				// skip is how many of this child's positions lie at or after start; childStart =
				// size - skip is -1 exactly when start lands on the title. Trace with sizes 3 and
				// 2, start 0, count 10: the first child gives skip 4 and childStart -1, so the
				// title is added, start and found become 1, skip becomes 3, and items 0-2 are
				// fetched; the second child adds its title and 2 items, 7 entries in all.
				int skip = offset - start;
				int childStart =  size - skip;
				if (childStart <= -1) {
					items.add(title);
					found++;
					start ++;
					skip --;
					childStart = 0;
				}
				// When fewer slots remain than this child offers, only count - found items are
				// fetched and the walk stops.
				if (count - found < skip) {
					items.addAll(child.getMediaItems(childStart, count
							- found));
					found += count - found;
					break;
				} else {
					items.addAll(child.getMediaItems(childStart, skip));
					found += skip;
					start += skip;
				}
				if (found >= count)
					break;
			}
		}
		return items;
	}
	

	@Override 
	public void onDataChanged() {
		this.notifyContentChanged();
	}
	
	@Override
	public long getDataVersion() {
		// An empty child list also forces a reload, so getChild and the item methods see no
		// children until this has run once, and a parent with no groups is regrouped on every
		// call.
		if (parent != null && (parent.getDataVersion() > dataVersion || children.size() == 0)) {
			reloadChildren();
			dataVersion = parent.getVersion();
		}
		return dataVersion;
	}

	/**
	 * The count of its pictures, as getTotalCount; positions also count one title per child.
	 */
	@Override
	public int getMediaItemCount() {
		return getTotalCount();
	}

	@Override
	public int getTotalCount() {
		// Sums each child's item count without titles, so it is smaller than the position range
		// used by getMediaItems by one per child.
		int total = 0;
		for(Iterator it = children.iterator();it.hasNext();){
			MediaSet2 child = (MediaSet2) it.next();
			total = total +child.countItems();
		}
		return total;
	}
	
	/**
	 * Same walk as getMediaItems, but each child spans exactly its item count and no titles are
	 * inserted; e.g. sizes 3 and 2 with start 2 and count 2 give item 2 of the first child, then
	 * item 0 of the second.
	 */
	public ArrayList collectItems(int start, int count) {
		if(start < 0) start = 0;
		ArrayList<MediaEntry> items = new ArrayList();
		int n = getSubSetCount();
		int offset = 0, found = 0;
		for (int i = 0; i < n; i++) {
			MediaSet2 child = getChild(i);
			int size = child.countItems();
			offset += size;
			if (offset > start) {
				int skip = offset - start;
				int childStart = size - skip;
				if (childStart < 0)
					childStart = 0;
				if (count - found < skip) {
					items.addAll(child.getMediaItems(childStart, count
							- found));
					found += count - found;
					break;
				} else {
					items.addAll(child.getMediaItems(childStart, skip));
					found += skip;
					start += skip;
				}
				if (found >= count)
					break;
			}
		}
		return items;
	}

	@Override
	public int getSubSetCount(){
		return children.size();
	}

	@Override
	public String getName() {
		if(parent == null) return "";
		return parent.getName();
	}

	@Override
	public void invalidate() {
		if(parent != null){
			parent.invalidate();
		}
	}
	
	@Override
	public int getPrefetchSize(){
		return 5000;
	}
}
