package com.tencent.camera.gallery3d.app;

import android.content.Context;

import com.tencent.camera.gallery3d.cache.ItemLoader;
import com.tencent.camera.gallery3d.ui.RenderRoot;

/**
 * What a gallery page reaches of the activity that hosts it: the root its views draw in, the
 * stack of pages, the items and the Android context.
 */
public interface GalleryContext {
    RenderRoot getGLRoot();

    StateManager getStateManager();

    ItemLoader getDataManager();

    Context getAndroidContext();
}
