/*
 * Stores slot positions keyed by item identity, with one cache per activity held in a weak map.
 * Positions are shifted by the current offset when stored and shifted back when read, and reads
 * return one shared scratch object.
 */
package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.app.GalleryActivity;

import java.util.HashMap;
import java.util.WeakHashMap;

public class SlotPositionCache {

    /**
     * Weak keys let an activity's cache be dropped once the activity is otherwise unreachable.
     */
    private static final WeakHashMap instances = new WeakHashMap();

    private HashMap positions;
    private int offsetX;
    private int offsetY;
    private Position tempPosition;

    public SlotPositionCache() {
        positions = new HashMap();
        tempPosition = new Position();
    }

    public static SlotPositionCache forActivity(GalleryActivity activty) {
        SlotPositionCache slotpositioncache = (SlotPositionCache) instances
                .get(activty);
        if (slotpositioncache == null) {
            slotpositioncache = new SlotPositionCache();
            instances.put(activty, slotpositioncache);
        }

        return slotpositioncache;
    }

    // Returns a shared instance, shifted back by the current offset.
    public Position getPosition(Long long1) {
        Position obj = (Position) positions.get(long1);
        if (obj == null) {
            obj = null;
        } else {
            // Overwrites tempPosition, so a result is valid only until the next read; with offset
            // (10, 20), a stored (15, 25) reads back as (5, 5).
            tempPosition.set(obj);
            obj = tempPosition;
            obj.x = obj.x - (float) offsetX;
            obj.y = obj.y - (float) offsetY;
        }

        return obj;
    }

    public void clear() {
        positions.clear();
    }

    public void setOffset(int width, int height) {
        offsetX = width;
        offsetY = height;
    }

    public void putPosition(Long long1, Position position) {
        position = position.clone();
        position.x += (float) offsetX;
        position.y += (float) offsetY;
        positions.put(long1, position);
    }
}
