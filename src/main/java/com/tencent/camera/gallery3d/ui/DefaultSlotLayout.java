package com.tencent.camera.gallery3d.ui;

import android.content.Context;

import com.tencent.camera.gallery3d.app.AlbumConfig;

/**
 * A SlotLayout with the album grid of the app's resources until another spec is set.
 */
public class DefaultSlotLayout extends SlotLayout {

    public DefaultSlotLayout(Context context) {
        setSpec(AlbumConfig.getInstance(context).layoutSpec);
    }
}
