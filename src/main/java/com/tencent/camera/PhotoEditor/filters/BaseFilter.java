package com.tencent.camera.PhotoEditor.filters;

import com.tencent.camera.PhotoEditor.ImageBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit the history draws from one buffer into another. A filter that holds GL resources marks
 * itself prepared; releaseAll (when the GL context goes) forgets them all, so each prepares again.
 */
public abstract class BaseFilter {
    private static final List<BaseFilter> PREPARED = new ArrayList<BaseFilter>();
    /** Place among the filters of one step; GL filters run last. */
    public int order;
    /** Drawn on the GPU. */
    public boolean gpuFilter;
    protected boolean prepared;

    /** Writes the filtered source into the target, which takes the result's size. */
    public abstract void apply(ImageBuffer source, ImageBuffer target);

    public void setPrepared() {
        synchronized (PREPARED) {
            prepared = true;
            PREPARED.add(this);
        }
    }

    public static void releaseAll() {
        synchronized (PREPARED) {
            for (BaseFilter filter : PREPARED) {
                filter.prepared = false;
            }
            PREPARED.clear();
        }
    }
}
