/*
 * Handles the Uri of a saved image: copies it to the clipboard, hides progress and any editor
 * toast, shows a saved-to-album toast when there is an input Uri, and finishes the editor.
 */
package com.tencent.camera.PhotoEditor;

import android.net.Uri;
import android.widget.Toast;

import com.tencent.qqgallery.R;
import com.tencent.util.PhotoUtils;

class SaveCallback
  implements UriCallback
{
  final BitmapSaveCallback saver;

  SaveCallback(BitmapSaveCallback paramBitmapSaveCallback)
  {
    this.saver = paramBitmapSaveCallback;
  }

  @Override
  public void onSaved(Uri paramUri)
  {
    // A null Uri does nothing, which leaves the progress shown and the editor open.
    if (paramUri != null)
    {
      PhotoUtils.copyUriToClipboard(this.saver.editor.editor, paramUri);
      this.saver.editor.editor.dismissProgress();
      if (this.saver.editor.editor.toast != null)
        this.saver.editor.editor.toast.cancel();
      // The saved Uri becomes the result only when the save runnable is exiting and the editor had
      // an input Uri.
      if ((this.saver.editor.exit) && (PhotoEditor.inputUri != null))
        this.saver.editor.editor.setResultUri(paramUri);
      if (PhotoEditor.inputUri != null)
        Toast.makeText(this.saver.editor.editor, this.saver.editor.editor.getResources().getString(R.string.save_photo_to_album), 200).show();
      this.saver.editor.editor.finishWithTransition();
    }
  }
}
