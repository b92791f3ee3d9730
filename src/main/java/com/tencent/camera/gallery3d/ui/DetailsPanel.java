/*
 * Turns one item's details into text lines and draws them as wrapped text tiles on a dark panel.
 * Loading the details, or an address arriving later, goes through setLine, which changes lines
 * under the render lock and drops the cached tiles. onMeasure and render both take tiles from
 * makeTiles, which rebuilds them only when the width differs from the one they were made for. The
 * panel can only show an item once setIndex has chosen it.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextPaint;
import android.text.format.Formatter;
import android.view.View;

import com.tencent.camera.gallery3d.app.GalleryApp;
import com.tencent.camera.gallery3d.cache.MediaDetails;
import com.tencent.camera.gallery3d.util.DensityUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * A panel listing the details of one item, a line each ("label: value"), white on dark. A place
 * (detail 4, latitude and longitude) shows as its coordinates until its address is found. Without
 * a width of its own to keep, the panel is as wide as its longest line, within the screen's width;
 * longer lines wrap.
 */
public class DetailsPanel extends GLView implements DetailsView {
    private static final int BACKGROUND = 0xCC000000;
    private static final int PLACE = 4;
    private final GalleryApp app;
    private final DetailsInfo info;
    private final int padding = DensityUtils.dpToPx(10);
    private final float fontSize = DensityUtils.dpToPx(16f);
    private final ArrayList<String> lines = new ArrayList<String>();
    private final ArrayList<TextLayoutTile> tiles = new ArrayList<TextLayoutTile>();
    private DataListener listener;
    /**
     * -1 until setIndex picks an item, so resume has nothing to reload before that.
     */
    private int index = -1;
    /**
     * The width the tiles were laid out for; -1 marks them stale, since measure and render never
     * pass that width.
     */
    private int tileWidth = -1;

    public DetailsPanel(GalleryApp app, DetailsInfo info) {
        this.app = app;
        this.info = info;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
        reload();
    }

    @Override
    public void setDataListener(DataListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        DetailsController.release();
    }

    @Override
    public void resume() {
        if (index >= 0) {
            reload();
        }
    }

    /**
     * Rebuilds every line from the item's details, in the map's own order, and resets the tiles
     * once at the end.
     */
    private void reload() {
        DetailsController.release();
        lines.clear();
        MediaDetails details = info.getDetails(index);
        Context context = app.getAndroidContext();
        for (Map.Entry<Integer, Object> detail : details.getDetails().entrySet()) {
            final String label = DetailsController.getDetailLabel(context, detail.getKey()) + ": ";
            Object value = detail.getValue();
            String text;
            if (detail.getKey() == PLACE && value instanceof double[]) {
                // The index this place line will take once added, so the address callback replaces
                // this same line later.
                final int line = lines.size();
                text = DetailsController.resolveAddress(app, (double[]) value,
                        address -> setLine(line, label + address));
            } else if (detail.getKey() == MediaDetails.INDEX_SIZE && value instanceof Long) {
                text = Formatter.formatFileSize(context, (Long) value);
            } else {
                text = String.valueOf(value);
            }
            lines.add(label + text);
        }
        // Changes no line (-1 is out of range) but marks the tiles stale and asks for a redraw.
        setLine(-1, null);
    }

    private void setLine(int line, String text) {
        // Lines and tile width change under the render lock, so a frame never sees them halfway
        // through a change.
        lockRendering();
        try {
            if (line >= 0 && line < lines.size()) {
                lines.set(line, text);
            }
            tileWidth = -1;
        } finally {
            unlockRendering();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        // With a free width, the panel takes the widest line in the tiles' own paint plus both
        // paddings, capped at the screen width: a 180.3 px line with 30 px padding gives 181 + 60
        // = 241.
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED) {
            TextPaint paint = StringTexture.getDefaultPaint(fontSize, Color.WHITE);
            float widest = 0;
            for (String line : lines) {
                widest = Math.max(widest, paint.measureText(line));
            }
            width = Math.min((int) Math.ceil(widest) + 2 * padding,
                    app.getAndroidContext().getResources().getDisplayMetrics().widthPixels);
        }
        int height = 2 * padding;
        for (TextLayoutTile tile : makeTiles(width)) {
            height += tile.getHeight();
        }
        // Any height bound, AT_MOST or EXACTLY, only caps the content height and never stretches
        // it.
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredSize(width, height);
    }

    private ArrayList<TextLayoutTile> makeTiles(int width) {
        if (width != tileWidth) {
            tileWidth = width;
            tiles.clear();
            for (String line : lines) {
                // Text gets the width inside both paddings, kept at least 1 so a very narrow panel
                // still lays out; width 40 with padding 30 gives 1.
                tiles.add(TextLayoutTile.create(line, Math.max(1, width - 2 * padding), fontSize,
                        Color.WHITE, Layout.Alignment.ALIGN_NORMAL));
            }
        }
        return tiles;
    }

    @Override
    protected void render(GLCanvas canvas) {
        canvas.fillRect(0, 0, getWidth(), getHeight(), BACKGROUND);
        int y = padding;
        // Tiles are stacked from the top padding down, each placed directly below the one before
        // it.
        for (TextLayoutTile tile : makeTiles(getWidth())) {
            tile.draw(canvas, padding, y);
            y += tile.getHeight();
        }
    }
}
