/*
 * Wraps a PuzzleCellView and an overlay PuzzleCellTopView inflated from puzzlecelllayout, and
 * tracks whether the cell is selected. setCellSelected shows the overlay and insets the photo
 * while the cell is selected. renderCell produces an off-screen bitmap of the cell in its current
 * state, with a highlight background when selected and four corner marks otherwise. reset releases
 * the photo's bitmap and clears the overlay.
 */
package com.tencent.playpic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.attr.StyleableIds;
import com.tencent.qqgallery.R;

public class PuzzleCellLayout extends RelativeLayout {
	private PuzzleCellView photoView; // the photoView
	private PuzzleCellTopView topView;
	private boolean selected;

	private int measuredWidth;
	private int measuredHeight;;

    private int colorNormal;
    private int colorSelected;
	private Paint paint;
	
    // for drawing highlights
    private Drawable cornerTopLeft;
    private Drawable cornerTopRight;
    private Drawable cornerBottomLeft;
    private Drawable cornerBottomRight;
    private Drawable selectedBackground;
    private int cornerWidth;
    private int cornerHeight;
    
    private int margin = 1;
    private Context context;
	public PuzzleCellLayout(Context context) {
		this(context, null);
	}

	public PuzzleCellLayout(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public PuzzleCellLayout(Context context, AttributeSet attr, int defStyle) {

		super(context, attr, defStyle);
		this.context=context;
		TypedArray a = context.obtainStyledAttributes(attr, StyleableIds.PuzzleCell,
                defStyle, 0);
        // Read from the PuzzleCell styled attributes at indexes 0 and 1, defaulting to white.
        this.colorNormal = a.getColor(0, Color.WHITE);
        this.colorSelected = a.getColor(1, Color.WHITE);
		LayoutInflater.from(context).inflate(R.layout.puzzlecelllayout, this,
				true);
		a.recycle();
		paint = new Paint();

        photoView = (PuzzleCellView) findViewById(R.id.photo);
        topView = (PuzzleCellTopView)findViewById(R.id.photoTop);
	}
	
	/**
	 * AT_MOST and EXACTLY yield the spec size; UNSPECIFIED yields 0.
	 */
	private int measureSize(int measureSpec) {
		int measuredSize = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if ((mode == MeasureSpec.AT_MOST) || (mode == MeasureSpec.EXACTLY)){
			measuredSize = size;
		}
		return measuredSize;
	}
	
    /**
     * Returns a new ARGB_8888 bitmap owned by the caller. When selected, the photo is inset by a
     * 3-pixel stroke: at 200x150 it is cropped to 194x144 and drawn at (3,3). The background
     * drawable is then drawn over the full bounds.
     */
    public Bitmap renderCell(int width, int height) {
    	Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(bmp);
    	/* Draw the bitmap regardless of selection states*/
    	int stroke = selected ? 3 : 0;//the stroke 
    	Bitmap cellBmp = photoView.cropBitmap(width-2*stroke,height-2*stroke);
    	// The cropped bitmap is recycled right after drawing, since it is needed only here.
    	if (cellBmp != null) {
        	canvas.drawBitmap(cellBmp, stroke, stroke, null);
        	cellBmp.recycle();
    	}

    	
    	
        // Drawables are drawn after the photo so they sit on top of it.
        if (selected) {
        	selectedBackground = context.getResources().
        	getDrawable(R.drawable.puzzle_cell_bg);
        	selectedBackground.setBounds(0, 0, width, height);
        	selectedBackground.draw(canvas);
        } else {
	        cornerTopLeft = context.getResources().getDrawable(
	                R.drawable.puzzlecellviewcorner1);
	        cornerTopRight = context.getResources().getDrawable(
	                R.drawable.puzzlecellviewcorner2);
	        cornerBottomLeft = context.getResources().getDrawable(
	                R.drawable.puzzlecellviewcorner3);
	        cornerBottomRight = context.getResources().getDrawable(
	                R.drawable.puzzlecellviewcorner4);
	
	        // All four corner bounds use the top-left drawable's intrinsic size.
	        cornerWidth = cornerTopLeft.getIntrinsicWidth();
	        cornerHeight = cornerTopLeft.getIntrinsicHeight();
	
	        // prepare the corner drawables
	        cornerTopLeft.setBounds(0, 0, cornerWidth, cornerHeight);
	        cornerTopLeft.draw(canvas);
	        // Each corner is anchored to its own edges of width x height; for example, the
	        // top-right one spans width - cornerWidth to width.
	        cornerTopRight.setBounds(width - cornerWidth, 0, width,
	                cornerHeight);
	        cornerTopRight.draw(canvas);
	        cornerBottomLeft.setBounds(0, height - cornerHeight, cornerWidth,
	                height);
	        cornerBottomLeft.draw(canvas);
	        cornerBottomRight.setBounds(width - cornerWidth, height
	                - cornerHeight, width, height);
	        cornerBottomRight.draw(canvas);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
    	return bmp;
    } 
	
	public PuzzleCellView getPhotoView() {
		return photoView;
	}
	
	public void setCellSelected(boolean selected1) {
		// Acts only on a change of state, so repeated calls with the same value do nothing.
		if (selected != selected1) {
			selected=selected1;
			if (topView!=null) {
				if (selected)
					topView.setVisibility(VISIBLE);
				else
					topView.setVisibility(GONE);
			}
			if (photoView!=null) {
				if (selected) {
					// Selected cells inset the photo by 5 pixels per side, while unselected cells
					// let it fill the whole layout.
					LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					lp.setMargins(5, 5, 5, 5);
					photoView.setLayoutParams(lp);
				}
				else {
					LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					lp.setMargins(0, 0, 0, 0);
					photoView.setLayoutParams(lp);
				}
				// Corners on the photo view are hidden while selected, matching renderCell, which
				// draws corners only when unselected.
				photoView.setCornersHidden(selected1);
			}
		}
	}
	
	public void reset() {
		photoView.recycleBitmap();
		topView.clear();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		setDrawingCacheEnabled(true);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Records the spec-derived sizes; RelativeLayout.onMeasure then measures the children and
		// sets the final measured dimension.
		measuredWidth=measureSize(widthMeasureSpec);
		measuredHeight=measureSize(heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
