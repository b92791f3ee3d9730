/*
 * Renders a string into a tile sized to its wrapped text. create lays the text out in a
 * StaticLayout, wrapped at the given width with the default paint for the size and colour, with
 * line spacing 1, no extra spacing, padding included and no ellipsis. drawContent draws that
 * layout at the canvas origin.
 */
package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

class TextLayoutTile extends SizedTile {
    private final Layout layout;

    private TextLayoutTile(Layout layout) {
        super(layout.getWidth(), layout.getHeight());
        this.layout = layout;
    }

    public static TextLayoutTile create(
            String text, int width, float fontSize, int color, Layout.Alignment align) {
        TextPaint textPaint = StringTexture.getDefaultPaint(fontSize, color);
        Layout layout = new StaticLayout(text, 0, text.length(),
                textPaint, width, align, 1f, 0f, true,
                null, 0);
        return new TextLayoutTile(layout);
    }

    @Override
    protected void drawContent(Canvas canvas, Bitmap bitmap) {
        layout.draw(canvas);
    }
}
