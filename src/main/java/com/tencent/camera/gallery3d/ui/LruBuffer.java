/*
 * Access-ordered map that holds at most 16 entries: a put that exceeds this drops the least
 * recently used entry and keeps its value for takeEvicted, which returns it and clears it.
 */
package com.tencent.camera.gallery3d.ui;

import java.util.LinkedHashMap;
import java.util.Map;

class LruBuffer extends LinkedHashMap {
	    private Object evicted;
	    private int maxSize = 16;

	    public LruBuffer() {
	        super(4, 0.75f, true);
	    }

	    public Object takeEvicted() {
	        Object v = evicted;
	        evicted = null;
	        return v;
	    }

	    @Override
	    protected boolean removeEldestEntry(Map.Entry e) {
	    	    if (size() > maxSize) {
	    	        evicted = e.getValue();
	    	        return true;
	        } else {
	        	    return false;
	        }
	    }
	}
