package com.tencent.playpic;

import android.content.Context;
import android.view.MotionEvent;

public class PuzzleFrameThumbnail extends FrameThumbnail
{
    private PuzzleFrameThumbnailInterface thumbnailInterface;
    public PuzzleFrameThumbnail(Context context)
    {
        super(context);
    }
    public void setThumbnailInterface(PuzzleFrameThumbnailInterface thumbnailInterface)
    {
        this.thumbnailInterface = thumbnailInterface;
    }
    /**
     * Selected thumbnails ignore touches. Others show pressed on down, clear it on up or cancel,
     * and report frameIndex on up. The event is always consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isSelected())
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                this.frameImage.setPressed(true);
            if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP))
                this.frameImage.setPressed(false);
            if ((this.thumbnailInterface != null) && (event.getAction() == MotionEvent.ACTION_UP))
                this.thumbnailInterface.onThumbnailSelected(this.frameIndex);

        }
        return true;
    }

    /**
     * Told when an unselected thumbnail is tapped, with its frame index.
     */
    public abstract interface PuzzleFrameThumbnailInterface
    {
        public abstract void onThumbnailSelected(int frameIndex);
    }
}
