/*
 * Shows one media entry in a sliding-window slot, starting from the owner's empty placeholder.
 * startLoad submits a request with this item as listener. onLoadComplete posts the item to the
 * owner's handler, and onBitmapLoaded, run from ImageLoadHandler, crops the result and applies it.
 * setBitmap swaps in the texture and counts down the owner's pending loads. cancelLoad is valid
 * only while loadingJob is set, between startLoad and onBitmapLoaded.
 */
package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.util.DataListener;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.camera.gallery3d.util.LoadFuture;

class GalleryDisplayItem extends SlotItem implements DataListener{
    final SlidingWindow owner;
    final long dataVersion;
    private final int mediaType;
    private final boolean mirrored;

    private SlotDrawable content;
    /**
     * Set once drawItem has drawn the placeholder; setBitmap then wraps the new texture in a
     * TintedTexture instead of using it plain.
     */
    private boolean showing;

    /**
     * Picks the owner's slot modulo the slot array length, and one of three background textures
     * modulo 3.
     */
    private final int index;
    private final int type;

    private LoadFuture loadingJob;

    public GalleryDisplayItem(SlidingWindow owner,
                              int index, int type, MediaEntry item) {
        super(item);
        this.owner = owner;
        this.index = index;
        this.type = type;
        mediaType = item.getMediaType();
        dataVersion = item.getDataVersion();
        mirrored = DensityUtils.isMirrored(item);
        setContent(owner.emptyContent);
    }

    private void setContent(SlotDrawable content) {
        this.content = content;
    }

    final void onBitmapLoaded() {
        LoadFuture future = loadingJob;
        loadingJob = null;
        Bitmap bitmap = (Bitmap) future.get();
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            try{
	            Bitmap cropped = bitmap;
	            if (crop != null) {
	            	// Keeps a full-width band whose height is w*190/228, starting (w - width)/2
	            	// rows from the top; e.g. w = 456 gives a 456x380 band starting at row 38.
	            	int width = w * 190 / 228;
	                cropped = Bitmap.createBitmap(bitmap, 
	                		0, (w - width)/2, w, width);
	            }
	            Bitmap source = bitmap;
	            bitmap = cropped;
	            // The source is recycled only if a new bitmap was made; if createBitmap throws,
	            // the error is logged and the uncropped bitmap is applied.
	            if (source != cropped) source.recycle();
            }catch(Exception e){
            	LogUtils.logError("GallerySlidingWindow", e.getMessage());
            }
        }
        applyBitmap(bitmap, future.getFlags());
    }

    @Override
    public int drawItem(GLCanvas canvas, int positionNumber) {
    	int ret = 0;

        int width = content.getWidth();
        int height = content.getHeight();
        // Each axis is scaled on its own, and the height leaves out owner.offset; e.g. content
        // 100x50 in a 200x120 slot with offset 20 draws at 200x100.
        float scaleX = (float) this.width / width;
        float scaleY = (float) (this.height-owner.offset) / height;
        final float scale = Math.min(scaleX, scaleY);
        width = (int)Math.floor(width * scaleX);
        height = (int)Math.floor(height * scaleY);
        
        int slotIndex = 0;
        Path2 mediaSet = null;
        
        // Slots are reused modulo the array length; an empty one logs a warning and draws nothing.
        ItemSlot slot = owner.slots[index%owner.slots.length];
        if(slot == null){
        	Log.w("GallerySlidingWindow", "here,mediaset must not be null!");
        	return 0;
        }else{ 
        	mediaSet = slot.mediaSet;
        	int tag;
        	int kind;
        	if(type == 0){
        		slotIndex = slot.index;
        		tag = slot.tag;
        		kind = slot.kind;
        	}else{
        		kind = 0;
        		tag = 0;
        	}
        
	        DrawableTexture defaultTexture = owner.defaultTexture;
	        if(index%3 == 1){
	        	defaultTexture = owner.secondTexture;
	        }else if(index%3 == 2){
	        	defaultTexture =  owner.thirdTexture;
	        }
	        
	        owner.slotRenderer.drawSlot(canvas, defaultTexture, width, height, getRotation(), null, slotIndex, mediaType, mirrored, owner.config.flag, false, false, -owner.offset/2);
	        
	        int paddingX = 28;
	        int paddingY = 33;
	        // The content is drawn smaller than the background by 28x33 dp, or by 32x37 dp above
	        // density 1.5.
	        if (DensityUtils.getDensity() > 1.5f) {
	    	    paddingX = 32;
	    	    paddingY = 37;
	        }
	        int insetX = DensityUtils.dpToPx(paddingX);
	        int insetY = DensityUtils.dpToPx(paddingY);
	        owner.slotRenderer.drawSlot(canvas, content, width - insetX, height - insetY, getRotation(), mediaSet, slotIndex, mediaType, mirrored, owner.config.flag, tag == 2, tag == 2 && kind != 3, -owner.offset/2);
	        
	        if (content == owner.emptyContent) showing = true;
	        ret |= (content instanceof TintedTexture
	                && ((TintedTexture) content).isTinted()) 
	                ? 2 : 0;
	    }
	    	return ret;
    }

    @Override
    protected void setBitmap(Bitmap bitmap) {
        // Active items count down pendingCount even when the bitmap is null; the item that brings
        // it to zero calls finishLoading.
        if (owner.isActive(index)) {
            --owner.pendingCount;
            if (owner.pendingCount == 0) owner.finishLoading();
        }
        if (bitmap != null) {
            BitmapTexture texture = new BitmapTexture(bitmap, true);
            texture.setOpaque(true);
            if (showing) 
                setContent(new TintedTexture(0xFFF2F2F2, texture));
            else 
                setContent(texture);
            if (owner.listener != null) owner.listener.onSelectionCleared();
        }
    }

	@Override
	public void onLoadComplete(LoadFuture future) {
        // Posts message 0 carrying this item, which ImageLoadHandler turns into onBitmapLoaded on
        // the handler's thread.
        owner.handler.sendMessage(owner.handler.obtainMessage(0, this));
	}
	
	@Override
	public void startLoad(){
        loadingJob = owner.loader.submit(crop.requestImage(2), this);
	}
	
	@Override
	public void cancelLoad(){
		loadingJob.cancel();
	}

    @Override
    public String toString() {
        return String.format("GalleryDisplayItem(%s, %s)", index, type);
    }
}
