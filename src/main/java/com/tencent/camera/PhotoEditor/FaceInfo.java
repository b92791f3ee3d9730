package com.tencent.camera.PhotoEditor;

import com.tencent.camera.PhotoEditor.a.FaceFilter;
import com.tencent.camera.PhotoEditor.filters.BaseFilter;
import com.tencent.facedetect.FaceDetectBase;

/**
 * The face beauty edit: the face detector, the face it found in the shown image (features, whose
 * markers the user may move) and the face filter, which draws with those features.
 */
public class FaceInfo extends EffectsListener {
    public FaceDetectBase detector;
    public FaceDetectBase features;
    PhotoEditor editor;
    ImageBuffer image;

    /** Detection runs on this image, for this editor. */
    public void attach(PhotoEditor editor, ImageBuffer image) {
        this.editor = editor;
        this.image = image;
    }

    @Override
    public void setFilter(BaseFilter filter) {
        super.setFilter(filter);
        if (filter instanceof FaceFilter) {
            ((FaceFilter) filter).setFaceInfo(this);
        }
    }
}
