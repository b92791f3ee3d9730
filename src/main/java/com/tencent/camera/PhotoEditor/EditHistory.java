/*
 * Holds the undo and redo stacks of edit operations and renders them through the photo view's
 * queue into two alternating image buffers. Most public methods only enqueue task objects that act
 * on the package-private fields, so stack and buffer changes run in queue order, while state
 * updates and callbacks are posted back to the view. Step k renders from step k-1's buffer, or
 * from currentImage when k is 0. paused is volatile because release sets it outside the queue
 * while queued tasks read it.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tencent.camera.PhotoEditor.filters.BaseFilter;
import com.tencent.qqgallery.R;

import java.util.Stack;

public class EditHistory
{
  Filter listener;
  ImageBuffer currentImage;
  volatile boolean paused;
  final Stack undoStack = new Stack();
  final Stack redoStack = new Stack();
  final ImageBuffer[] imageBuffers = new ImageBuffer[2];
  /**
   * True when the top operation is rendered and counted. pushOperation clears it, so rerender and
   * ThumbnailTask skip a new top step until updateTop or UndoTask sets it again.
   */
  boolean applied = true;
  final PhotoView view;
  final OnStateChangeListener stateListener;
  PhotoViewUpdater renderer;

  public EditHistory(PhotoView paramPhotoView, OnStateChangeListener paramOnStateChangeListener)
  {
    this.view = paramPhotoView;
    this.stateListener = paramOnStateChangeListener;
    this.renderer = new PhotoViewUpdater(paramPhotoView);
  }

  void updateTop(boolean paramBoolean)
  {
    // Renders only the top step and relies on the buffer below already holding the previous
    // result.
    if (!this.undoStack.empty())
    {
      ImageBuffer localImageBuffer = renderStep(-1 + this.undoStack.size());
      if ((paramBoolean) && (!this.paused))
        this.view.setEffectAnimated(localImageBuffer, true);
      this.applied = true;
    }
  }

  void pushOperation(EditOperation paramEditOperation)
  {
    this.undoStack.push(paramEditOperation);
    this.applied = false;
    notifyState();
  }

  void postCallback(Callback paramCallback)
  {
    this.view.post(new CallbackRunnable(this, paramCallback));
  }

  private void copyBuffer(int paramInt)
  {
    int i = paramInt ^ 0x1;
    this.imageBuffers[paramInt] = ImageBuffer.allocate(this.imageBuffers[i].getWidth(), this.imageBuffers[i].getHeight());
  }

  // Renders the operation at the given index from the previous buffer (or the original image) into its own buffer.
  private ImageBuffer renderStep(int paramInt)
  {
    int i = bufferIndex(paramInt);
    ImageBuffer localImageBuffer1;
    // Step 0 reads the original image. Later steps read the other buffer, which holds step
    // paramInt-1 because consecutive steps map to opposite buffers.
    if (paramInt > 0)
      localImageBuffer1 = this.imageBuffers[(i ^ 0x1)];
    else
      localImageBuffer1 = this.currentImage;
    ImageBuffer localImageBuffer2;
    // Returns null without rendering when the source or the target is missing, for example after
    // ReleaseBuffersTask.
    if ((localImageBuffer1 != null) && (this.imageBuffers[i] != null))
    {
      // Reallocates the target when the sizes differ, so applyTo always gets a target the same
      // size as its source.
      if (!this.imageBuffers[i].hasSameSize(localImageBuffer1))
      {
        this.imageBuffers[i].release();
        this.imageBuffers[i] = ImageBuffer.allocate(localImageBuffer1.getWidth(), localImageBuffer1.getHeight());
      }
      ((EditOperation)this.undoStack.get(paramInt)).applyTo(localImageBuffer1, this.imageBuffers[i]);
      localImageBuffer2 = this.imageBuffers[i];
    }
    else
    {
      localImageBuffer2 = null;
    }
    return localImageBuffer2;
  }

  // The two buffers alternate between source and target for consecutive operations.
  final int bufferIndex(int paramInt)
  {
    // Step 0 maps to 1, step 1 to 0 and step 2 to 1, so step k's source buffer is bufferIndex(k) ^
    // 1.
    return (paramInt + 1) % 2;
  }

  final void rerender()
  {
    for (int i = 0; i < this.imageBuffers.length; i++)
    {
      if (this.imageBuffers[i] != null)
      {
        this.imageBuffers[i].release();
        this.imageBuffers[i] = null;
      }
    }
    if (this.currentImage != null)
    {
      this.imageBuffers[0] = ImageBuffer.allocate(this.currentImage.getWidth(), this.currentImage.getHeight());
      copyBuffer(1);
      ImageBuffer localImageBuffer1 = this.currentImage;
      Stack localStack = this.undoStack;
      int j;
      // An unapplied top step is skipped: with three operations and applied false, only steps 0
      // and 1 are rendered, ending in buffer 0.
      if (this.applied)
        j = localStack.size();
      else
        j = -1 + localStack.size();
      // A pause stops the replay between steps and leaves the view unchanged; with an empty stack
      // the original image is shown.
      for (int k = 0; (k < j) && (!this.paused); k++)
        localImageBuffer1 = renderStep(k);
      if (!this.paused)
        this.view.setEffectAnimated(localImageBuffer1, this.applied);
    }
  }

  final void notifyState()
  {
    // Both flags are read before posting, so the notifier reports the state at this moment.
    boolean bool1 = this.undoStack.empty();
    boolean bool2 = this.redoStack.empty();
    this.view.post(new StateNotifier(this, bool1 ^ true, bool2 ^ true));
  }

  public void release()
  {
    // paused is set first so rerender and FilterApplyTask stop early, and the queue is cleared
    // before the release task is queued.
    this.paused = true;
    this.view.clearQueue();
    this.view.queueEvent(new ReleaseBuffersTask(this));
    this.view.onPause();
  }

  public void applyLayoutFilter(int paramInt)
  {
    // Only these three layouts show the top step again; any other layout does nothing.
    if ((paramInt == R.layout.photosave_filter_bar_list) || (paramInt == R.layout.photoeditor_effects_auto) || (paramInt == R.layout.photoeditor_effects_facebeauty))
      this.view.enqueue(new RedoStepTask(this));
  }

  public void setPreviewBitmap(Bitmap paramBitmap, Callback paramCallback)
  {
    if (!this.paused)
      this.view.enqueue(new FilterApplyTask(this, paramBitmap, paramCallback));
  }

  public void applyEdit(BaseFilter paramIImageFilter, boolean paramBoolean1, boolean paramBoolean2, Callback paramCallback)
  {
    this.view.enqueue(new ApplyEditTask(this, paramIImageFilter, paramBoolean1, paramBoolean2, paramCallback));
  }

  public void pushEdit(EditOperation paramEditOperation)
  {
    this.view.enqueue(new ClearRedoTask(this, paramEditOperation));
  }

  public void requestThumbnail(BitmapCallback paramBitmapCallback)
  {
    this.view.enqueue(new ThumbnailTask(this, paramBitmapCallback));
  }

  public void setListener(Filter paramFilter)
  {
    this.listener = paramFilter;
  }

  public void redo(Callback paramCallback)
  {
    this.view.enqueue(new RedoTask(this, paramCallback));
  }

  public void undo(Callback paramCallback, boolean paramBoolean)
  {
    this.view.enqueue(new UndoTask(this, paramBoolean, paramCallback));
  }

  public void resetState()
  {
    this.view.enqueue(new ResetStateTask(this));
  }

  public void revertLayoutFilter(int paramInt)
  {
    if ((paramInt == R.layout.photosave_filter_bar_list) || (paramInt == R.layout.photoeditor_effects_auto) || (paramInt == R.layout.photoeditor_effects_facebeauty))
      this.view.enqueue(new UndoStepTask(this));
  }

  public void resume()
  {
    this.view.onResume();
    this.paused = false;
  }

  public PhotoView getView()
  {
    return this.view;
  }

  public boolean canUndo()
  {
    return !this.undoStack.isEmpty();
  }

  public void refreshCrop()
  {
    // Only an ActionSequence on top of the stack has a crop rectangle. A null rectangle shows the
    // top step's whole buffer directly; otherwise the crop is drawn on the queue.
    if (!this.undoStack.isEmpty())
    {
      EditOperation localEditOperation = (EditOperation)this.undoStack.get(-1 + this.undoStack.size());
      if ((localEditOperation instanceof ActionSequence))
      {
        int j = bufferIndex(-1 + this.undoStack.size());
        RectF localRectF = ((ActionSequence)localEditOperation).getCropRect();
        if (localRectF == null)
          this.view.setEffectAnimated(this.imageBuffers[j], true);
        else
          this.view.enqueue(new CropRegionTask(this, localRectF, j));
      }
    }
  }
}
