/*
 * Handles clicks that show the user agreement. On the first click it copies the bundled HTML asset
 * to the root of external storage in 1024-byte chunks, and then hands the file to
 * AboutActivity.openAgreement. If the copy fails, the partial file is deleted and the handler
 * returns without opening anything. An IOException from opening the asset or closing the streams
 * is printed, and the agreement is not opened.
 */
package com.tencent.camera.gallery3d.app;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class UserAgreementClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  UserAgreementClickListener(AboutActivity paramAboutActivity)
  {
    this.activity = paramAboutActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    try
    {
      File localDirectory = Environment.getExternalStorageDirectory();
      // If there is no external storage directory, or it does not exist, the click does nothing.
      if ((localDirectory != null) && (localDirectory.exists()))
      {
        File localFile = new File(localDirectory.getAbsoluteFile() + "/my_cam_album_user_greement.htm");
        // copy the bundled asset to external storage once, then show it
        if (!localFile.exists())
        {
          InputStream localInputStream = this.activity.getAssets().open("my_cam_album_user_greement.htm");
          FileOutputStream localFileOutputStream = null;
          try
          {
            localFileOutputStream = new FileOutputStream(localFile);
            byte[] arrayOfByte = new byte[1024];
            while (true)
            {
              int i = localInputStream.read(arrayOfByte, 0, 1024);
              // read returns -1 at the end of the stream. Any other value is the number of bytes
              // to write from the buffer.
              if (i == -1)
                break;
              localFileOutputStream.write(arrayOfByte, 0, i);
            }
            localFileOutputStream.close();
            localInputStream.close();
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
            // Removing the partial copy means the next click tries the copy again instead of
            // reusing a truncated file.
            localFile.delete();
            return;
          }
          finally
          {
            if (localFileOutputStream != null)
              localFileOutputStream.close();
            localInputStream.close();
          }
        }
        AboutActivity.openAgreement(this.activity, localFile);
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }
}
