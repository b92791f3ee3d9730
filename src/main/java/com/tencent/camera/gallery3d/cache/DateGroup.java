package com.tencent.camera.gallery3d.cache;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.ArrayList;

/**
 * The items of one day, in the order they were added; named by the day of its first item.
 */
public class DateGroup {
    private final ArrayList items = new ArrayList();

    public void add(MediaItem2 item) {
        items.add(item);
    }

    public ArrayList getItems() {
        return items;
    }

    public MediaItem2 getLastItem() {
        return (MediaItem2) items.get(items.size() - 1);
    }

    public int size() {
        return items.size();
    }

    /**
     * The date in the device's format and time zone, with the year.
     */
    public String getName(Context context) {
        long date = ((MediaItem2) items.get(0)).dateInMs;
        return DateUtils.formatDateTime(context, date,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }
}
