/*
 * Image button that draws, over its normal content, a white anti-aliased label with a drop shadow
 * on the left and a down-arrow bitmap at the right edge. The text size comes from a dimension
 * resource, replacing the 24 default.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.tencent.qqgallery.R;

public class BucketSelectBar extends ImageButton {

	private Bitmap arrowBitmap;
	private float textSize = 24f;
	private String text = "";
	private Paint paint;

	private boolean highlighted;

	public BucketSelectBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BucketSelectBar(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		highlighted = false;

		Drawable arrow = context.getResources().getDrawable(R.drawable.ic_select_down);
		textSize = context.getResources().getDimension(R.dimen.bucket_select_font_size);
		// The cast requires the drawable resource to be a bitmap; any other drawable type throws
		// ClassCastException here.
		arrowBitmap = ((BitmapDrawable) arrow).getBitmap();
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		if (text != null) {
			paint.setShadowLayer(1, 0, 2, Color.BLACK);
			// The baseline centres a text-size box vertically, then moves it up 5 pixels. For
			// example, height 60 and size 24 give 60 - 18 - 5 = 37.
			canvas.drawText(text, 20, this.getHeight() - (this.getHeight() - textSize) / 2f - 5, paint);
		}
		// The paint is shared by both draws, so the shadow is cleared first to draw the arrow
		// without one.
		paint.setShadowLayer(0, 0, 0, Color.BLACK);
		// The arrow is drawn unscaled, flush with the right and top edges.
		canvas.drawBitmap(arrowBitmap, this.getWidth() - arrowBitmap.getWidth(), 0, paint);
		canvas.restore();
	}
}
