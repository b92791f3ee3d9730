package com.tencent.camera.PhotoEditor;

import com.tencent.camera.PhotoEditor.filters.BaseFilter;

/**
 * The edit of a one-filter tool (filter bar, auto, frame, tilt): the tool's latest filter replaces
 * the one before it, and the step draws its source through that filter. It also hears which image
 * the photo view shows when the tool opens.
 */
public class EffectsListener extends EditOperation {
    ImageBuffer shownImage;

    public void onEffectChanged(ImageBuffer shown) {
        shownImage = shown;
    }

    @Override
    public void setFilter(BaseFilter filter) {
        entries.clear();
        entries.add(filter);
    }

    @Override
    public void applyTo(ImageBuffer source, ImageBuffer target) {
        if (entries.isEmpty()) {
            target.copyFrom(source);
        } else {
            BaseFilter filter = (BaseFilter) entries.get(0);
            if (filter.gpuFilter) {
                // a GPU filter draws only into the target's texture: its pixels start as the source's
                target.copyFrom(source);
            }
            filter.apply(source, target);
        }
    }

    @Override
    public boolean canApply() {
        return !entries.isEmpty();
    }

    @Override
    public void revert() {
        entries.clear();
    }
}
