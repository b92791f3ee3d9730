/*
 * Fills its whole area with the puzzle_cell_bg drawable; PuzzleCellLayout shows it only while the
 * cell is selected.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqgallery.R;

public class PuzzleCellTopView extends View {
	private Drawable background;
	
	public PuzzleCellTopView(Context context) {
		super(context);
	}

	public PuzzleCellTopView(Context context, AttributeSet attr) {
		super(context, attr);
		// onDraw needs this drawable, and only this constructor loads it.
		background = context.getResources().
        getDrawable(R.drawable.puzzle_cell_bg);
	}
	/**
	 * Has no body, so PuzzleCellLayout.reset leaves this view as it is.
	 */
	public void clear() {
		
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
        // draw the background
        background.setBounds(0, 0, getWidth(), getHeight());
        background.draw(canvas);
        super.onDraw(canvas);
    }
	

}
