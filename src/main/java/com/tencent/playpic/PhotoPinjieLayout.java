/*
 * Stacks bitmaps as equal-width cells in a vertical container and sizes a PhotoPinjieFrameLayout
 * around them. Callers fill bitmaps with putBitmap and set cellWidth before setLayoutMode. With
 * isChangeCell true, layoutCells rebuilds the cells and sums their heights. In either case the
 * frame reloads the resource named by the mode.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.qqgallery.R;

import java.util.HashMap;
import java.util.Map;

public class PhotoPinjieLayout extends RelativeLayout{
	/**
	 * Keyed by Integer cell index; layoutCells reads keys 0..size-1, so indices must be contiguous
	 * from zero.
	 */
	private Map bitmaps;
	private float cellWidth;
	private ScrollView scrollView;
	private LinearLayout imageContainer;
	public int cellGap;
	public int padding=7;
	private PhotoPinjieFrameLayout frameLayout;
	private Context context;
	private int layoutMode;
	private float totalHeight;
	
	public PhotoPinjieLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
		this.context=context;
	}
	
	public PhotoPinjieLayout(Context context){
		this(context, null, 0);
		this.context=context;
	}
	
	public PhotoPinjieLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.puzzle_pinjie, this, true);
		scrollView = (ScrollView) findViewById(R.id.puzzle_pinjie_view);
		imageContainer = (LinearLayout)findViewById(R.id.puzzle_pinjie_image);
        frameLayout  = (PhotoPinjieFrameLayout) findViewById(R.id.puzzle_pinjie_frame);
        
        cellGap = getResources().getDimensionPixelSize(R.dimen.puzzle_pingjie_cell_gap);
	}
	
	/** set the width of the cells and load the frame*/
	private void layoutCells() {
		// Each cell is scaled to cellWidth, keeping its aspect ratio: a 600x800 bitmap at
		// cellWidth 300 gets scale 0.5 and height 400.
		imageContainer.removeAllViews();
		totalHeight = 0;
		for (int i=0;i<bitmaps.size(); i++) {
			Bitmap bitmap = (Bitmap)bitmaps.get(i);
			PinjieCellView cellView = new PinjieCellView(context);
			cellView.setBitmap(bitmap);
			float scale = cellWidth / bitmap.getWidth();
			totalHeight += scale * bitmap.getHeight();
			cellView.setScale(scale, cellWidth, scale * bitmap.getHeight());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)cellWidth,
					(int)(scale * bitmap.getHeight()));
			if (i != 0) {
				lp.topMargin = cellGap;
			}
			imageContainer.addView(cellView, lp);
		}
		// The frame height adds the gaps between cells and padding at both ends: cells of 400 and
		// 200 with gap 10 give 600 + 10 + 14 = 624.
		frameLayout.loadResource(layoutMode, cellWidth, totalHeight + cellGap * (bitmaps.size() - 1)
				+padding * 2);
	}
	
	public void clear() {
		// Requires an earlier putBitmap, which creates the map.
		bitmaps.clear();
		frameLayout.recycleBitmap();
	}
	
	public void setCellWidth(float width) {
		this.cellWidth = width;
	}
	
	public void putBitmap(int index, Bitmap bmp) {
		if (bitmaps == null)
			bitmaps = new HashMap();
		// Null bitmaps are ignored, and an existing index is replaced.
		if (bmp != null) {
			if (bitmaps.containsKey(index))
				bitmaps.remove(index);
			bitmaps.put(index, bmp);
		}
	}

	public void setLayoutMode(int mode, boolean isChangeCell) {
		layoutMode = mode;
		if (isChangeCell) {
			layoutCells();
		} else {
			// Keeps the current cells and reuses the totalHeight from the last layoutCells.
			frameLayout.loadResource(mode, cellWidth, totalHeight + cellGap * (bitmaps.size() - 1)
					+ padding * 2);
		}
		
	}
	
	public void drawPinjie(Canvas canvas, int width, int height) {
		frameLayout.drawTiled(canvas,width,height);
	}
}
