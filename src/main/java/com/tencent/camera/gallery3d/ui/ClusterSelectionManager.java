/*
 * Tracks which items are selected across the clusters of a source media set, two levels deep, so
 * that single items, whole clusters or everything can be toggled. Each cluster maps to a path
 * list. For an ordinary cluster the list holds the chosen items; for a cluster in
 * deselectedClusters it holds the items left out, so an inverted cluster with an empty list is
 * wholly selected. The inherited inverseSelection flag flips every answer once more. setSource
 * fills the map, and item toggles refill it lazily after exitSelectionMode empties it.
 */
package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.app.GalleryApp;
import com.tencent.camera.gallery3d.cache.ClusterAlbum;
import com.tencent.camera.gallery3d.cache.ClusterAlbumSet;
import com.tencent.camera.gallery3d.cache.ClusterSet;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaItem2;
import com.tencent.camera.gallery3d.cache.MediaObject;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.cache.PathTrie;
import com.tencent.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Selection manager for two-level items: clusters and the items inside them.
 * For a cluster listed in deselectedClusters the meaning of its tracked item
 * list is inverted.
 */
public class ClusterSelectionManager extends SelectionManager {

	// Use trie to filter the path
	private PathTrie filter = new PathTrie();

	// Cluster -> list of path(s)
	private Map selectionMap = new HashMap<MediaSet2, ArrayList<Path2>>();
	
	// Clusters whose tracked item list is inverted
	private ArrayList<MediaSet2> deselectedClusters = new ArrayList<MediaSet2> ();

	// Item path -> cluster it belongs to
	private Map pathToCluster = new HashMap<Path2, MediaSet2>();

	// True while selectAll is marking every cluster as selected
	private boolean selectingAll = false;

	public ClusterSelectionManager(GalleryApp application, boolean isAlbum) {
		super(application, isAlbum);
		// Cluster paths matching this pattern get id 1, which setSource checks before adding
		// pathToCluster entries.
		filter.insert("/filter/mediatype/*/*", 1);
	}

	// Get the cluster that a path belongs to, or null if there is none.
	private MediaSet2 getClusterOf(Path2 path) {

		MediaObject object = path.getObject();
		MediaSet2 set = null;

		// While pathToCluster is empty, the cluster is found through the object graph. Once
		// setSource has filled the map, only the entry for the parent path is used.
		if (pathToCluster.size() == 0) {
			if (object instanceof ClusterAlbum) {
				ClusterAlbum clusterAlbum = (ClusterAlbum) object;
				Path2 parent = clusterAlbum.parentPath;
				set = parent == null ? null : (MediaSet2) parent.getObject();
			} else {
				set = (MediaSet2) path.getParent().getObject();
				// a picture that a ClusterAlbumSet grouped by day belongs to its day
				if (set == null && object instanceof MediaItem2) {
					Path2 group = ((MediaItem2) object).groupPath;
					set = group == null ? null : (MediaSet2) group.getObject();
				}
			}
		} else {
			set = (MediaSet2) pathToCluster.get(path.getParent());
		}
		return set;
	}

	// A path is deselected when its presence in the cluster's list differs from the cluster's inversion.
	private boolean isDeselected(Path2 path) {

		MediaSet2 category = getClusterOf(path);

		if (category == null) {
			return false;
		}

		ArrayList<Path2> selected = (ArrayList<Path2>) selectionMap.get(category);

		boolean hit2deselect = deselectedClusters.contains(category);

		if (selected != null) {
			// Example: a path listed in an ordinary cluster gives true ^ false = true, and a path
			// absent from an inverted cluster gives false ^ true = true. Both mean the item is
			// selected before isItemSelected applies inverseSelection.
			return selected.contains(path) ^ hit2deselect;
		} else {
			return false;
		}
	}

	/*
	 * Clean up the selected and deselected lists, and update the listener
	 * for clear mode
	 */
	@Override
	public void selectAll() {

		deselectedClusters.clear();

		// Emptying every list first means each cluster ends up inverted with nothing excluded,
		// which selects all of its items.
		final Collection<ArrayList<Path2>> paths = selectionMap.values();

		if (paths != null) {
			for (ArrayList path : paths) {
				if (path != null) {
					path.clear();
				}
			}
		}

		final Collection<MediaSet2> clusters = selectionMap.keySet();
		if (clusters != null) {
			// Only the map's keys are walked, not the source's sub sets, so a cluster missing from
			// the map stays unselected.
			selectingAll = true;
			for (MediaSet2 cluster : clusters) {
				if (cluster != null) {
					selectCluster(cluster);
				}
			}
			selectingAll = false;
		}

		enterSelectionMode();
		
		if (listener != null) {
			listener.onSelectionModeChange(3);
		}
	}

	public void toggleItemInCluster(final Path2 path, final MediaSet2 category) {

		if (category == null)
			return;

		ArrayList<Path2> selected = (ArrayList<Path2>) selectionMap.get(category);
		if (selected == null) {
			// Fill the map with all clusters while it is still empty
			if (selectionMap.size() == 0) {
				int clusterSize = source.getSubMediaSetCount();
				for (int i = 0; i < clusterSize; ++i) {
					MediaSet2 cluster = source.getSubMediaSet(i);
					if (category != null) {
						selectionMap.put(cluster, new ArrayList<Path2>());
					}
				}
			}

			// If the cluster is still absent, as happens when the map was already non-empty, the
			// toggle is ignored.
			selected = (ArrayList<Path2>) selectionMap.get(category);
			
			if(selected == null){
				return ;
			}

		}

		// Toggling list membership flips the item in either kind of cluster, because the list
		// means chosen or left out according to the cluster's inversion.
		if (selected.contains(path)) {
			selected.remove(path);
		} else {
			selected.add(path);
			enterSelectionMode();
		}

		if (listener != null) {
			listener.onSelectionChange(path, isItemSelected(path));
		}	

		// exitSelectionMode empties the map and clears inverseSelection, so the checks below then
		// see a remaining count of zero.
		if (getRemainingCount() == 0 && autoLeaveSelection) {
			exitSelectionMode();
		}
		
		// The -1 check keeps an uncounted total from matching the remaining count.
		if ((inverseSelection || (totalCount != -1 && getRemainingCount() == totalCount))
				&& listener != null) {
			listener.onSelectionModeChange(4);
		}
		
		// Once every item counts, the state is rewritten by selectAll into inverted clusters
		// with empty lists.
		if (totalCount != -1 && getRemainingCount() == totalCount) {
			selectAll();
		}			

	}

	
	@Override
	public boolean isItemSelected(Path2 path) {

		return path == null ? false : inverseSelection ^ isDeselected(path);
	}

	@Override
	public boolean isClusterSelected(MediaSet2 cluster) {
		boolean selected = false;

		if (null == cluster) {
			return false;
		}

		// Select-all mode from the superclass overrides the per-cluster state.
		if(inSelectAllMode()){
			return true;
		}

		ArrayList<Path2> curSet = (ArrayList<Path2>) selectionMap.get(cluster);
		
		// An empty list means all items when the cluster is inverted and none otherwise. A list as
		// long as the item count means all items only when the cluster is not inverted. Any other
		// size is a partial cluster and reports false, as does a cluster absent from the map.
		if(curSet != null && curSet.size() == 0){
			selected = deselectedClusters.contains(cluster);
		}
		
		else if(curSet != null && curSet.size() == cluster.getMediaItemCount()){
			selected = !deselectedClusters.contains(cluster);
		}

		return selected;
	}

	/* Reset selection state. */
	@Override
	public void resetSelection() {

		// Keys and pathToCluster are kept, so later toggles need no refill; selection mode itself
		// is left unchanged.
		inverseSelection = false;

		Collection<ArrayList<Path2>> paths = selectionMap.values();

		if (paths != null) {

			for (ArrayList path : paths) {
				if (path != null) {
					path.clear();
				}
			}
		}

		deselectedClusters.clear();

	}

	/*	
	 * Toggles an item; its cluster is looked up from the path.
	 */
	@Override
	public void toggleItem(Path2 path) {

		// Unlike toggleItemInCluster, the cluster comes from getClusterOf, so a path with no known
		// cluster is ignored.
		MediaSet2 category = getClusterOf(path);
		
		if (category == null)
			return;

		ArrayList<Path2> selected = (ArrayList<Path2>) selectionMap.get(category);
		if (selected == null) {
			// Fill the map with all clusters while it is still empty
			if (selectionMap.size() == 0) {
				int clusterSize = source.getSubMediaSetCount();
				for (int i = 0; i < clusterSize; ++i) {
					MediaSet2 cluster = source.getSubMediaSet(i);
					if (category != null) {
						selectionMap.put(cluster, new ArrayList<Path2>());
					}
				}
			}

			selected = (ArrayList<Path2>) selectionMap.get(category);
			if(selected == null){
				return ;
			}
		}

		if (selected.contains(path)) {
			selected.remove(path);
		} else {
			selected.add(path);
			enterSelectionMode();
		}

		if (listener != null) {
			listener.onSelectionChange(path, isItemSelected(path));
		}	

		if (getRemainingCount() == 0 && autoLeaveSelection) {
			exitSelectionMode();
		}
		
		if ((inverseSelection || (totalCount != -1 && getRemainingCount() == totalCount))
				&& listener != null) {
			listener.onSelectionModeChange(4);
		}
		
		if (totalCount != -1 && getRemainingCount() == totalCount) {
			selectAll();
		}	
		
	}

	@Override
	public void setSource(MediaSet2 source) {
		this.source = source;

		// Reset all selection state
		totalCount = -1;
		selectionMap.clear();
		pathToCluster.clear();
		deselectedClusters.clear();

		try {
			int count = source.getSubMediaSetCount();
			for (int i = 0; i < count; ++i) {
				MediaSet2 cluster = source.getSubMediaSet(i);
				if (cluster != null && cluster instanceof ClusterSet) {

					// Only ClusterSet paths that match the constructor's pattern add a
					// pathToCluster entry, keyed by the first part of the matched segment.
					int matchedId = filter.findId(cluster.getPath());

					if (matchedId == 1) {

						String[] segs = Path2.split(filter.getSegment(1));
						if (segs != null && segs.length > 0) {
							String id = segs[0];
							Path2 singleItemId = Path2.fromString(id);

							pathToCluster.put(singleItemId, cluster);
						}
					}

					// Every non-null sub set starts with an empty list, meaning nothing in it is
					// chosen.
					selectionMap.put(cluster, new ArrayList<Path2>());
				} else if (cluster != null) {
					selectionMap.put(cluster, new ArrayList<Path2>());
				}
			}
		} catch (Exception e) {
			Logger.logVerbose("SelectionManagerForCluster", e.getMessage());
		}
	}

	@Override
	public ArrayList getSelectedItems(boolean withCluster) {
		ArrayList<Path2> items = new ArrayList<Path2>();

		// Album sets yield clusters and other sources yield items. inverseSelection decides
		// whether results come from walking the source or from the stored lists.
		if (isAlbumSet) {
			if (inverseSelection) {

				int count = source.getSubMediaSetCount();

				for (int i = 0; i < count; ++i) {

					MediaSet2 cluster = source.getSubMediaSet(i);
					Path2 path = cluster.getPath();

					// A cluster that is not deselected is returned whole
					boolean presence = isDeselected(path);

					// With withCluster set, the cluster is expanded through addPathsOfSet;
					// otherwise its own path is returned.
					if (!presence) {
						if (withCluster) {

							addPathsOfSet(items, cluster);

						} else {
							items.add(path);
						}
					}

				}

			}

			else {
				final Collection<ArrayList<Path2>> paths = selectionMap.values();

				if (paths != null) {

					for (MediaSet2 key : (Set<MediaSet2>) selectionMap.keySet()) {
						ArrayList<Path2> path = (ArrayList<Path2>) selectionMap.get(key);
						if (path != null && !deselectedClusters.contains(key)) {
							for (Path2 p : path) {
								if (withCluster) {
									// Each listed path is looked up as a media set and expanded
									// into its paths.
									addPathsOfSet(items, dataManager.getMediaSet(p));
								} else {
									items.add(p);
								}
							}
						}
					}
				}

				// Inverted clusters contribute every child item that is not on their exclusion
				// list, whatever withCluster says.
				for (MediaSet2 cluster : deselectedClusters) {
					if (cluster != null) {
						ArrayList<MediaEntry> children = cluster.getMediaItem(0, cluster
								.getMediaItemCount());
						ArrayList<Path2> excluded = (ArrayList<Path2>) selectionMap.get(cluster);

						for (MediaEntry child : children) {
							if (excluded == null || !excluded.contains(child.getPath())) {
								items.add(child.getPath());
							}
						}

					}
				}
			}

		}

		else {

			if (inverseSelection) {

				// Read the items in batches
				int position = 0;
				// Items are read in batches of source.getBatchSize(). For example, a total of 250
				// with batch size 100 reads 100, then 100, then 50.
				int total = getTotalCount();

				// ClusterAlbumSet sources are read through collectItems and other sources through
				// getMediaItem.
				if (source instanceof ClusterAlbumSet) {
					ClusterAlbumSet clusterAlbumSet = (ClusterAlbumSet) source;
					while (position < total) {
						int subCount = Math.min(total
								- position, source.getBatchSize());
						ArrayList<MediaEntry> paths = clusterAlbumSet.collectItems(
								position, subCount);

						for (MediaEntry entry : paths) {
							Path2 path = entry.getPath();
							if (!isDeselected(path)) {
								items.add(path);
							}
						}

						position += subCount;
					}

				}

				else {
					while (position < total) {
						int subCount = Math.min(total
								- position, source.getBatchSize());
						ArrayList<MediaEntry> paths = source
								.getMediaItem(position, subCount);

						for (MediaEntry entry : paths) {
							Path2 path = entry.getPath();
							if (!isDeselected(path)) {
								items.add(path);
							}
						}

						position += subCount;
					}
				}

			} else {
				Set<?> set = selectionMap.entrySet();
				for (Object obj : set) {
					Map.Entry<Object, Object> dist = (Map.Entry<Object, Object>) obj;
					Object k = dist.getKey();
					Object v = dist.getValue();
					if (k == null || v == null)
						continue;
					// Inverted clusters are skipped here and handled by the loop below.
					if (deselectedClusters.contains(k)) {
						continue;
					}

					ArrayList<Path2> vArr = (ArrayList<Path2>) v;
					for (Path2 vv : vArr) {
						items.add(vv);
					}
				}

				for (MediaSet2 cluster : deselectedClusters) {
					if (cluster != null) {

						ArrayList<Path2> excluded = null;

						if (selectionMap.containsKey(cluster)) {
							excluded = (ArrayList<Path2>) selectionMap.get(cluster);
						}

						ArrayList<MediaEntry> children = cluster.getMediaItem(0,
								cluster.getMediaItemCount());

						if (excluded != null && excluded.size() > 0) { // partial

							for (MediaEntry child : children) {

								Path2 path = child.getPath();
								if (!excluded.contains(path)) {
									items.add(path);
								}
							}

						
						} else { // empty
							for (MediaEntry child : children) {
								items.add(child.getPath());
							}
						}

					}
				}
			}
		}
		return items;
	}

	/*
	 * Notify and update cluster listener if present
	 */
	public void selectCluster(final MediaSet2 category) {

		// Inverting the cluster and clearing its list marks every item in it selected. A cluster
		// that is already inverted is not added twice.
		if (!deselectedClusters.contains(category)) {
			deselectedClusters.add(category);
		}

		ArrayList<Path2> partialSet = (ArrayList<Path2>) selectionMap.get(category);
		if (partialSet != null) {
			partialSet.clear();
		}

		if (listener != null) {
			listener.onSelectionChange(category.getPath(), true);
		}

		if ((inverseSelection || (totalCount != -1 && getRemainingCount() == totalCount))
				&& listener != null) {
			listener.onSelectionModeChange(4);
		}
		
		// selectAll calls selectCluster again for every cluster in the map.
		if (!selectingAll && totalCount != -1 && getRemainingCount() == totalCount) {
			selectAll();
		}
	}

	public void deselectCluster(final MediaSet2 category) {
		// Removing the inversion and clearing the list leaves no item in the cluster selected.
		if (deselectedClusters.contains(category)) {
			deselectedClusters.remove(category);
		}

		ArrayList<Path2> partialSet = (ArrayList<Path2>) selectionMap
				.get(category);
		if (partialSet != null) {
			partialSet.clear();
		}

		if (listener != null) {
			listener.onSelectionChange(category.getPath(), false);
		}

		final int count = getRemainingCount();

		if (count == 0 && autoLeaveSelection) {
			exitSelectionMode();
		}
	}

	public int getSelectedCount(MediaSet2 cluster) {
		int count = 0;
		if (cluster == null)
			return count;

		ArrayList<Path2> partialSelection = (ArrayList<Path2>) selectionMap.get(cluster);

		if (partialSelection != null) {
			count = partialSelection.size();
		}

		// Example: an inverted cluster of 10 items with 3 listed counts 7 selected, while an
		// ordinary cluster with 3 listed counts 3.
		if (deselectedClusters.contains(cluster)) {
			count = cluster.getMediaItemCount() - count;
		}

		return count;
	}

	@Override
	public void exitSelectionMode() {

		if (!inSelectionMode) {
			return;
		}

		// Clearing the map removes the cluster keys as well, so the next toggle refills it from
		// the source; pathToCluster is kept.
		inSelectionMode = false;
		inverseSelection = false;
		selectionMap.clear();
		deselectedClusters.clear();

		if (listener != null) {
			listener.onSelectionModeChange(2);
		}
	}

	/*
	 * Number of selected items; in inverse selection it is counted against the total.
	 */
	@Override
	public int getRemainingCount() {

		final Collection<MediaSet2> clusters = selectionMap.keySet();

		int count = 0;

		if (clusters != null) {

			for (MediaSet2 cluster : clusters) {

				if (cluster != null) {
					count += getSelectedCount(cluster);
				}
			}
		}

		// In inverse mode the per-cluster sum is subtracted from a total computed once and cached
		// in totalCount. That total is the cluster count for album sets, otherwise the total or
		// plain item count depending on countAllItems. For example, a total of 50 with 5 counted
		// returns 45.
		if (inverseSelection) {
			if (totalCount < 0) {
				if (countAllItems) {					
					totalCount = (isAlbumSet) ? source.getSubMediaSetCount()
							: source.getTotalMediaItemCount();
				} else {
					totalCount = (isAlbumSet) ? source.getSubMediaSetCount()
							: source.getMediaItemCount();					
				}
			}
			count = totalCount - count;
		}

		return count;

	};

	@Override
	public MediaSet2 getSource() {
		return source;
	}

	public int getClusterCount() {
		// This is zero after exitSelectionMode until a toggle refills the map.
		return selectionMap.size();
	}
}
