package com.tencent.camera.PhotoEditor.actions;

import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.camera.PhotoEditor.ImageBuffer;
import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.qqgallery.R;

/**
 * Puts a tool's full-screen view (crop, flip, rotate, tilt-shift) over the photo view, one at a
 * time, sized to the image the photo view shows.
 */
public class ToolViewProvider {
    private final FrameLayout container;
    private final PhotoView photoView;
    private final LayoutInflater inflater;
    private FullscreenToolView toolView;

    public ToolViewProvider(FrameLayout container, PhotoView photoView, LayoutInflater inflater) {
        this.container = container;
        this.photoView = photoView;
        this.inflater = inflater;
    }

    private <T extends FullscreenToolView> T show(T view) {
        ImageBuffer image = photoView.getCurrentEffect();
        view.setContentRect(image == null ? new RectF() : new RectF(0, 0, image.getWidth(), image.getHeight()));
        view.setId(R.id.fullscreen_effect_tool);
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        toolView = view;
        return view;
    }

    CropView createCropView() {
        return show(new CropView(inflater.getContext(), null));
    }

    FlipView getFlipView() {
        return show(new FlipView(inflater.getContext(), null));
    }

    RotateView createRotateView() {
        return show(new RotateView(inflater.getContext(), null));
    }

    TiltTouchView createTiltTouchView() {
        return show(new TiltTouchView(inflater.getContext(), null));
    }

    /** Shows or hides the tool view. */
    public void setActive(boolean active) {
        if (toolView != null) {
            toolView.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Takes the tool view away, once its tool has closed. */
    public void remove() {
        container.removeAllViews();
        toolView = null;
    }

    /** Lets the tool view take touches, or not. */
    public void setEnabled(boolean enabled) {
        if (toolView != null) {
            toolView.setEnabled(enabled);
        }
    }
}
