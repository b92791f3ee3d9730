/*
 * Keeps one process-wide, lazily created list of distinct Path2 values in insertion order.
 * Duplicates are found with equals by a linear scan, so add ignores a path already present and
 * remove deletes its single match. getPaths hands out the live list itself, not a copy.
 */
package com.tencent.camera.gallery3d.cache;

import java.util.ArrayList;

public class PathList {
	
	private static PathList instance = null;
	private ArrayList paths = new ArrayList();
	
	private PathList() {}
	
	/**
	 * Synchronized so concurrent first calls create and return a single instance.
	 */
	public static synchronized PathList getInstance() {
		if (instance == null) {
			instance = new PathList();
		}
		return instance;
	}

	public void add(Path2 path) {
		if(!contains(path)){
			paths.add(path);
		}
	}

	public ArrayList getPaths() {
		return paths;
	}

	public boolean contains(Path2 path) {
		boolean isContained = false;
		for (int i = 0; i < paths.size(); i++) {
			if (((Path2) paths.get(i)).equals(path)) {
				isContained = true;
				break;
			}
		}
		return isContained;
	}

	public void clear() {
		paths.clear();
	}

	public void remove(Path2 path) {
		for (int i = 0; i < paths.size(); i++) {
			if (((Path2) paths.get(i)).equals(path)) {
				paths.remove(i);
				break;
			}
		}
	}
}
