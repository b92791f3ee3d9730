/*
 * RelativeLayout that inflates puzzleframebg into itself when built with attributes and keeps a
 * reference to its imageframebg ImageView; touches go to the default RelativeLayout handling.
 */
package com.tencent.playpic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqgallery.R;

public class PuzzleFrameBg extends RelativeLayout
{
    private ImageView imageView;
    /**
     * Does not inflate the layout, so imageView stays null on this path.
     */
    public PuzzleFrameBg(Context context)
    {
        super(context);
    }
    public PuzzleFrameBg(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }
    public PuzzleFrameBg(Context context, AttributeSet attributeset, int style)
    {
        super(context, attributeset, style);
        (LayoutInflater.from(context)).inflate(R.layout.puzzleframebg, this, true);
        imageView = (ImageView)findViewById(R.id.imageframebg);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

}
