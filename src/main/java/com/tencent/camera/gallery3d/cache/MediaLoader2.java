/*
 * Holds a context and the MediaScanManager instance obtained for it, handing that manager out
 * through getCache; the resume and pause hooks do nothing.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.Context;

public class MediaLoader2 {
	
	private MediaScanManager scanManager;

	private Context context;
	
	public MediaLoader2(Context context) {
		this.context = context;
		
		scanManager = MediaScanManager.getInstance(this.context);
	}
	
	public void onResume(){
		
	}
	
	public void onPause(){
		
	}
	
	public MediaScanManager getCache(){
		return scanManager;
	}
}
