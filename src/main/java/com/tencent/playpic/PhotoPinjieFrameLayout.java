/*
 * Draws a frame image from a raw resource at any size by repeating marked slices of it instead of
 * scaling pixels. loadResource parses the slice boundaries into photoData, decodes the same
 * resource into bitmap and resizes the view. drawTiled then widens the bitmap into an intermediate
 * strip and repeats rows of that strip onto the canvas. onDraw calls drawTiled only while visible
 * is true.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.camera.PhotoEditor.ChunkParser;
import com.tencent.camera.PhotoEditor.DataHeader;
import com.tencent.camera.PhotoEditor.Segment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PhotoPinjieFrameLayout extends FrameLayout{

	/**
	 * valuesE holds the horizontal boundaries and valuesF the vertical ones.
	 */
	private DataHeader photoData;
	private Bitmap bitmap;
	private int frameWidth;
	private int frameHeight;
	private boolean visible;
	private Context context;
	
	public PhotoPinjieFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
		this.context=context;
	}
	
	public PhotoPinjieFrameLayout(Context context){
		super(context);
		this.context=context;
	}
	
	public PhotoPinjieFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}
	
	/**
	 * Splits 0..max into segments at the boundaries in values and gives each an output size, with
	 * the sizes summing to size. Intervals values[i-1]..values[i] with odd i stretch by K, rounded
	 * down to whole copies; all others keep their length. Example: values {10,20}, max 30 and size
	 * 55 give cf 10, K 3.5 and sizes 10, 30, 10.
	 */
	private static ArrayList<Segment> computeSegments(int[] values, int max, int size) {
		int cf = 0;
		double K;
		ArrayList<Segment> result = new ArrayList<Segment>();
		for (int i=1;i<values.length; i++) {
			if ((i % 2) == 1) {
				cf += values[i]-values[i-1];
			}
		}
		K = 1.0 *(size - (max - cf)) /  cf;
		Segment s = new Segment();
		s.start = 0;
		s.end = values[0];
		s.size = values[0];
		result.add(s);
		for (int i=1;i<values.length; i++) {
			s = new Segment();
			s.start = values[i-1];
			s.end = values[i];
			if ((i % 2) == 1) {
				s.size = (int) (K * (s.end - s.start));
				// Rounding down to a multiple of the interval length lets tiling use whole copies;
				// that length is a divisor here, so it must not be zero.
				s.size = s.size / (s.end - s.start) * (s.end - s.start);
			} else {
				s.size = s.end - s.start;
			}
			result.add(s);
		}

		s = new Segment();
		s.start = values[values.length -1];
		s.end = max ;
		s.size = s.end - s.start;
		result.add(s);
		int sUM = 0;
		//make sure it is the exact size we want
		for (Segment seg : result) {
			sUM += seg.size;
		}
		// Index 1, the first stretch interval, absorbs the rounding loss so the total is exact; in
		// the example its 30 grows to 35.
		result.get(1).size += (size - sUM);
		return result;
	}	
	
	public void recycleBitmap() {
		if (bitmap!=null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	/**
	 * resId is a raw resource id, and -1 hides the frame. The resource is opened twice because
	 * parsing consumes the first stream. If parsing throws, photoData keeps its earlier value. The
	 * cast needs a RelativeLayout parent.
	 */
	public void loadResource(int resId, float width, float height) {
		if (resId == -1) {
			visible = false;
			invalidate();
			return;
		}
		visible = true;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			//record the seg size 
			photoData = ChunkParser.parseStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		//get the original bmp
		is = context.getResources().openRawResource(resId);		
		recycleBitmap();
		bitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		frameWidth = (int) width;
		frameHeight = (int) height;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
		lp.width = frameWidth;
		lp.height = frameHeight;
		setLayoutParams(lp);
		invalidate();
	}
	
	//the tile mode will tile the original bmp to the size of the 
	//view and make a stretched image 
	public void drawTiled(Canvas canvas, int width, int height) {
		if (bitmap != null) {
			try{
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			Rect src = new Rect();
			Rect dest = new Rect();
			ArrayList<Segment> r = computeSegments(photoData.valuesE, bitmapWidth, width);

			int destWidth = 0;
			//compute the actual width when tiled
			for (Segment s : r) {
				destWidth += s.size;
			}
			Bitmap dest1 = Bitmap.createBitmap(destWidth, 
					bitmapHeight, Bitmap.Config.ARGB_4444);
			dest.left = 0;
			Canvas cRender = new Canvas(dest1);
			int tileWidth = 0;
			src.top = 0;
			src.bottom = bitmapHeight;
			dest.top = 0;
			dest.bottom = bitmapHeight;

			//draw the horizontal tiles
			for (Segment i : r) {
				tileWidth = i.size;
				// Whole copies are drawn while more than one interval remains, which leaves the
				// last full or partial copy for the step below. Example: start 10, end 20 and size
				// 35 draw three copies and leave 5.
				if (tileWidth > i.end - i.start) {
					//horizontal tile
					while (tileWidth > i.end - i.start) {
						src.left = i.start;
						src.right = i.end;
						dest.right = dest.left + src.width();
						//draw the tiled image
						cRender.drawBitmap(bitmap, src, dest, null);
						//stretch seg move to the end of the 
						//drawn seg
						dest.left += src.width();
						tileWidth -= src.width();
					}
				} 
				//the remaining
				src.left = i.start;
				// For unstretched segments the leftover is the whole interval.
				src.right = i.start + tileWidth;
				dest.right = dest.left + src.width();
				//draw the tiled image
				cRender.drawBitmap(bitmap, src, dest, null);
				//stretch seg move to the end of the 
				//drawn seg
				dest.left += src.width();
			}
			
			// Vertical pass: repeats rows of dest1 the same way, straight onto the caller's
			// canvas.
			ArrayList<Segment> r1 = computeSegments(photoData.valuesF, bitmapHeight, height);
			int destHeight = 0;
			//get actual height when tiled
			for (Segment s : r1) {
				destHeight += s.size;
			}
			Bitmap dest2 = Bitmap.createBitmap(destWidth, 
					destHeight, Bitmap.Config.ARGB_4444);
			dest.top = 0;
			int tileHeight = 0;
			src.left = 0;
			src.right = destWidth;
			dest.left = 0;
			dest.right = destWidth;
			//make the stretched image
			for (Segment i : r1) {
				tileHeight = i.size;
				if (tileHeight > i.end - i.start) {
					//tile the image
					while (tileHeight > i.end - i.start) {
						src.top = i.start;
						src.bottom = i.end;
						dest.bottom = dest.top + src.height();				
						//draw the tile
						canvas.drawBitmap(dest1, src, dest, null);
						dest.top += src.height();
						tileHeight -= src.height();
					}
				}
				//remaining
				src.top = i.start;
				src.bottom = i.start + tileHeight;
				dest.bottom = dest.top + src.height();				
				//draw the tile
				canvas.drawBitmap(dest1, src, dest, null);
				dest.top += src.height();
			}
			dest1.recycle();
			dest2.recycle();
			}catch (OutOfMemoryError om) {
				om.getStackTrace();
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (visible)
			drawTiled(canvas, frameWidth, frameHeight);
	}
}
