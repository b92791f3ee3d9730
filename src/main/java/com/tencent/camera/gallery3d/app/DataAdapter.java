package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.cache.MediaItem2;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.camera.gallery3d.util.Job;
import com.tencent.camera.gallery3d.util.LoadFuture;

import java.util.ArrayList;

/**
 * The pictures of the album a photo page pages through, newest first. reload reads them on a
 * background thread; its main handler (the page's StateHandler) tells the page the load started
 * (message 1) and finished (2), and hands the result over (3, a LoadCallback). A result of an
 * older reload than the last is dropped.
 */
public class DataAdapter {
    final StateHandler mainHandler;
    private final PhotoPage page;
    private final MediaSet2 album;
    private ArrayList items = new ArrayList();
    private long token;

    DataAdapter(PhotoPage page, MediaSet2 album) {
        this.page = page;
        this.album = album;
        mainHandler = new StateHandler(page, page.context.getGLRoot());
    }

    public int size() {
        return items.size();
    }

    public MediaItem2 get(int index) {
        return index >= 0 && index < items.size() ? (MediaItem2) items.get(index) : null;
    }

    public int indexOf(Path2 path) {
        for (int i = 0; i < items.size(); i++) {
            if (((MediaItem2) items.get(i)).getPath() == path) {
                return i;
            }
        }
        return -1;
    }

    public void reload() {
        mainHandler.sendEmptyMessage(1);
        page.activity.getTaskPool().submit(new Job() {
            @Override
            public Object run(JobContext jc) {
                return album.getMediaItems(0, album.getMediaItemCount());
            }
        }, new LoadCallback(this, ++token));
    }

    static void deliverResult(DataAdapter adapter, long token, LoadFuture future) {
        if (token != adapter.token) {
            return;
        }
        ArrayList result = (ArrayList) future.get();
        if (result != null) {
            adapter.items = result;
        }
        adapter.mainHandler.sendEmptyMessage(2);
    }
}
