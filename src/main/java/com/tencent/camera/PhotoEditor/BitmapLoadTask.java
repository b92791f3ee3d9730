/*
 * AsyncTask that decodes the image at a Uri off the UI thread, bounded by a density-dependent
 * size. It then hands the result, possibly null, to a BitmapConsumer on the UI thread.
 * doInBackground delegates to loadBitmap, and onPostExecute delegates to deliverBitmap.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.qqgallery.R;
import com.tencent.util.BitmapRotator;
import com.tencent.camera.gallery3d.util.DensityUtils;

public class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap>
{
  private final BitmapConsumer callback;
  private final Context context;

  public BitmapLoadTask(Context paramContext, BitmapConsumer paramBitmapConsumer)
  {
    this.context = paramContext;
    this.callback = paramBitmapConsumer;
  }

  protected Bitmap loadBitmap(Uri... paramArrayOfUri)
  {
    Bitmap localObject;
    // Only the first Uri is read; a null Uri yields a null bitmap without decoding anything.
    if (paramArrayOfUri[0] == null)
    {
      localObject = null;
    }
    else
    {
      // larger target size on high-density screens
      int i = 640;
      if (DensityUtils.getDensity() >= 2.0F)
        i = 800;
      // Both bounds are equal, for example 800 by 800 at density 2.0 or above and 640 by 640
      // otherwise.
      localObject = new BitmapRotator(this.context).decodeBitmap(paramArrayOfUri[0], i, i);
    }
    return localObject;
  }

  protected void deliverBitmap(Bitmap paramBitmap)
  {
    if (paramBitmap == null)
    {
      // A failed load shows a short toast centered on screen, but the consumer below is still
      // called with null.
      Toast localToast = Toast.makeText(this.context, R.string.loading_failure, 0);
      localToast.setGravity(17, 0, 0);
      localToast.show();
    }
    this.callback.onBitmapLoaded(paramBitmap);
  }

  @Override
  protected Bitmap doInBackground(Uri... paramArrayOfUri)
  {
    return loadBitmap(paramArrayOfUri);
  }

  @Override
  protected void onPostExecute(Bitmap paramBitmap)
  {
    deliverBitmap(paramBitmap);
  }
}
