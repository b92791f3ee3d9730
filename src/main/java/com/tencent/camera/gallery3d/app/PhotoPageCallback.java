package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaItem2;
import com.tencent.camera.gallery3d.cache.Refreshable;

import java.io.File;

/**
 * What a photo page is told of its album and its photo: a change of the album reloads the
 * pictures, unless the photo shown is gone, which closes the page; a new photo shows whether it
 * is a favourite.
 */
class PhotoPageCallback implements Refreshable {
    final PhotoPage page;

    PhotoPageCallback(PhotoPage page) {
        this.page = page;
    }

    @Override
    public void onContentChanged() {
        MediaEntry current = page.model.getCurrentImage();
        String file = current instanceof MediaItem2 ? ((MediaItem2) current).getFilePath() : null;
        boolean gone = file != null && !new File(file).exists();
        page.handler.post(gone ? new ClosePageRunnable(this) : new ReloadDataRunnable(page));
    }

    void onPhotoChanged() {
        page.handler.post(new RefreshFavoriteRunnable(this));
    }
}
