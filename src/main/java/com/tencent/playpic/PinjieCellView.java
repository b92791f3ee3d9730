/*
 * Draws one bitmap scaled uniformly from its top-left corner by a matrix.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PinjieCellView extends View{
	private Context context;
	private Paint paint;
	private Bitmap bitmap;
	private Matrix matrix;
	private float scale;
	
	public PinjieCellView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
		matrix = new Matrix();
	}
	
	public PinjieCellView(Context context, AttributeSet attr) {
		super(context,attr);
		this.context = context;
		paint = new Paint();
		matrix = new Matrix();
	}
	
	/**
	 * The scale is applied only if a bitmap is already set, so setBitmap must come first, as
	 * layoutCells does; each call replaces the previous scale.
	 */
	public void setScale(float scale, float witdh, float height) {
		this.scale = scale;
		matrix.reset();
		if (bitmap!=null)
			matrix.postScale(this.scale, this.scale, 0, 0);
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap=bitmap;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Draws nothing until a bitmap is set.
		if (bitmap != null)
			canvas.drawBitmap(bitmap, matrix, paint);
	}
}
