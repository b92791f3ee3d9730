package com.tencent.camera.PhotoEditor.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.camera.PhotoEditor.BitmapUtil;
import com.tencent.camera.PhotoEditor.ImageBuffer;

/**
 * Puts a frame around the photo. A plain frame (background -1) is drawn stretched over the whole
 * photo. A frame with a background is a card in the frame's proportions at the photo's width: the
 * background under the frame, and the photo in the frame's window (the frame inset by a tenth on
 * each side), cut to cover it.
 */
public class FrameMergeFilter extends BaseFilter {
    public final String frameName;
    /** The frame's icon, shown on its button. */
    public final int border;
    private final int frame;
    private final int background;
    private final Context context;

    public FrameMergeFilter(int frame, int icon, int background, String name, Context context, int viewWidth, int viewHeight) {
        this.frame = frame;
        this.border = icon;
        this.background = background;
        this.frameName = name;
        this.context = context;
    }

    @Override
    public void apply(ImageBuffer source, ImageBuffer target) {
        Bitmap photo = source.toBitmap();
        Bitmap frameArt = BitmapFactory.decodeResource(context.getResources(), frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Bitmap out;
        if (background == -1) {
            out = photo.copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(out).drawBitmap(frameArt, null, new Rect(0, 0, out.getWidth(), out.getHeight()), paint);
        } else {
            int width = photo.getWidth();
            int height = Math.max(1, width * frameArt.getHeight() / frameArt.getWidth());
            Bitmap scaledFrame = Bitmap.createScaledBitmap(frameArt, width, height, true);
            Bitmap framed = BitmapUtil.drawFitCenter(scaledFrame, new Rect(width / 10, height / 10, width - width / 10, height - height / 10), photo);
            out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Bitmap paper = BitmapFactory.decodeResource(context.getResources(), background);
            canvas.drawBitmap(paper, null, new Rect(0, 0, width, height), paint);
            canvas.drawBitmap(framed, 0, 0, paint);
            paper.recycle();
            framed.recycle();
            if (scaledFrame != frameArt) {
                scaledFrame.recycle();
            }
        }
        target.setBitmap(out);
        out.recycle();
        frameArt.recycle();
        photo.recycle();
    }
}
