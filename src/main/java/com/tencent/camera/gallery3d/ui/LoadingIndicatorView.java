/*
 * Fills the panel with a solid colour and draws a timeline strip plus, while loading, a centred
 * spinner that keeps redrawing. showDelayed posts showRunnable to run 500 ms later. stopLoading
 * and pause go through cancelDelayed, which removes that runnable if it has not run and clears the
 * loading flag. The handler is bound to the thread that constructs the view.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.os.Handler;

import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.qqgallery.R;

public class LoadingIndicatorView extends GLView {
	private Context context;
	private ResourceTexture timelineDrawable;
	private LoadingDrawable loadingDrawable;
	private Texture currentDrawable;

	private boolean loading;
	private boolean visible;

	private boolean landscape = false;

	private int primaryRes;
	private int secondaryRes;

	public LoadingIndicatorView(Context context) {
		this.context = context;
		loadingDrawable = new LoadingDrawable(context,
				R.drawable.bg_loading, R.drawable.loading);
		timelineDrawable = new ResourceTexture(context, R.drawable.timeline);
		visible = true;
	}
	
	/**
	 * Acts only on a change, so a first layout taller than wide leaves currentDrawable null;
	 * otherwise the old texture is released before the new one replaces it.
	 */
	private void setLandscape(boolean landscape) {
		if (this.landscape != landscape) {
			this.landscape = landscape;
			if (currentDrawable != null) currentDrawable.release();
			currentDrawable = new ResourceTexture(context,
					(this.landscape) ? primaryRes : secondaryRes);
			invalidate();
		}
	}

    final void startLoading() {
        loading = true;
        loadingDrawable.start();
        invalidate();
    }

    
    /**
     * Hides only the timeline strip; the background and spinner still draw.
     */
    public void hide() {
    	 visible = false;
    }
    
	@Override
	protected void render(GLCanvas canvas) {
        canvas.fillRect(0f, 0f, getWidth(), getHeight(), 0xffededed);
        if (visible) canvas.drawTexture(timelineDrawable, 
        		DensityUtils.dpToPx(3), 0, 
        		timelineDrawable.getWidth(), getHeight());
        if (loading) {
		    	int w =getWidth();
		    	int h = getHeight();
		    	int x = w/2;
			int y = h/2;
			loadingDrawable.draw(canvas, 
	    			x - loadingDrawable.getWidth()/2, 
	    			y - loadingDrawable.getHeight()/2);
			// Invalidating every frame while loading keeps the spinner animating until the flag is
			// cleared.
			invalidate();
        }
	}
	
    @Override
    protected void onLayout(
            boolean changed, int left, int top, int right, int bottom) {
    		setLandscape(getWidth() >= getHeight());
    }

	private Handler handler = new Handler();

    private Runnable showRunnable = new ShowLoadingRunnable(this);
    
    public void showDelayed() {
    		handler.postDelayed(showRunnable, 500);
    }

    /**
     * The load is done: no indicator, and the panel is drawn again without it.
     */
    public void stopLoading() {
        cancelDelayed();
        invalidate();
    }

    /**
     * The page left the front: no indicator is shown for a load that stopped with it.
     */
    public void pause() {
        cancelDelayed();
    }

    /**
     * Clears loading as well, so a spinner that already started is not drawn at the next render.
     */
    public void cancelDelayed() {
    		handler.removeCallbacks(showRunnable);
    		loading = false;
    }
}
