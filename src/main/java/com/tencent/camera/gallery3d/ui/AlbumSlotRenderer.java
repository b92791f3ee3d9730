package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;

import java.util.HashMap;

/**
 * Draws an album grid's slots, centred on the slot's origin: the frame or the cover (flipped back
 * when its file is mirrored; thumbnails come already turned upright), and under a cover its
 * album's name and item count as the label spec places them. A pressed slot is darkened and a
 * selected one framed.
 */
public class AlbumSlotRenderer extends ItemRenderer {
    private static final int PRESSED_COLOR = 0x66000000;
    private static final int SELECTED_COLOR = 0xFF3D9BE9;
    private static final int TITLE_COLOR = 0xFF333333;
    private static final int COUNT_COLOR = 0xFF888888;

    private final AlbumSetLabelSpec spec;
    private final HashMap<Path2, StringTexture[]> labels = new HashMap<Path2, StringTexture[]>();

    public AlbumSlotRenderer(AlbumSetLabelSpec spec) {
        this.spec = spec;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    /**
     * Whether the set's label has been drawn since the last release.
     */
    @Override
    public boolean isInside(MediaSet2 set) {
        return labels.containsKey(set.getPath());
    }

    /**
     * Slots are drawn at their own origin only.
     */
    @Override
    public void drawAt(GLCanvas gl, int x, int y) {
    }

    @Override
    public void drawSlot(GLCanvas gl, SlotDrawable content, int width, int height, int rotation,
            Path2 path, int slotIndex, int mediaType, boolean mirrored, int flags,
            boolean pressed, boolean selected) {
        drawSlot(gl, content, width, height, rotation, path, slotIndex, mediaType, mirrored, flags,
                pressed, selected, 0);
    }

    @Override
    public void drawSlot(GLCanvas gl, SlotDrawable content, int width, int height, int rotation,
            Path2 path, int slotIndex, int mediaType, boolean mirrored, int flags,
            boolean pressed, boolean selected, int yOffset) {
        int x = -width / 2;
        int y = -height / 2 + yOffset;
        if (content != null) {
            gl.save(4);
            if (mirrored) {
                gl.scale(-1, 1, 1);
            }
            content.drawInRect(gl, x, y, width, height);
            gl.restore();
        }
        if (pressed) {
            gl.fillRect(x, y, width, height, PRESSED_COLOR);
        }
        if (selected) {
            int border = Math.max(2, width / 40);
            gl.fillRect(x, y, width, border, SELECTED_COLOR);
            gl.fillRect(x, y + height - border, width, border, SELECTED_COLOR);
            gl.fillRect(x, y, border, height, SELECTED_COLOR);
            gl.fillRect(x + width - border, y, border, height, SELECTED_COLOR);
        }
        if (path != null && path.getObject() instanceof MediaSet2) {
            StringTexture[] label = getLabel(path);
            int left = x + spec.leftMargin;
            int bottom = y + height;
            label[0].draw(gl, left, bottom + spec.titleOffset);
            label[1].draw(gl, left, bottom + spec.countOffset);
        }
    }

    /**
     * The album's name and count, made again when either has changed.
     */
    private StringTexture[] getLabel(Path2 path) {
        MediaSet2 set = (MediaSet2) path.getObject();
        String name = set.getName();
        String count = String.valueOf(set.getMediaItemCount());
        StringTexture[] label = labels.get(path);
        if (label == null || !label[0].getText().equals(name)
                || !label[1].getText().equals(count)) {
            label = new StringTexture[] {
                    StringTexture.newInstance(name, spec.titleFontSize, TITLE_COLOR),
                    StringTexture.newInstance(count, spec.countFontSize, COUNT_COLOR)};
            labels.put(path, label);
        }
        return label;
    }

    @Override
    public void release() {
        labels.clear();
    }
}
