/*
 * Base for the editor's tool buttons. attach() stores the EditHistory and ToolViewProvider and
 * runs the subclass's apply(). Subclasses hand filters to the history through applyEffect.
 * runWhenDone calls onFinish() before running a follow-up. Callers set the parent and listener,
 * then call attach, then runWhenDone; getPhotoView and applyEffect need attach first because
 * editor is unset until then. Touches add a short press slide.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.camera.PhotoEditor.Callback;
import com.tencent.camera.PhotoEditor.EditHistory;
import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.filters.BaseFilter;

public abstract class EffectAction extends LinearLayout {
    protected boolean ready = true;
    protected boolean applied = false;
    public String name;
    protected boolean busy;
    protected ToolViewProvider effectType;
    public int index;
    private EditHistory editor;
    private AnimationTask pendingTask;
    private Toast toast;
    private Callback parent;
    ActionListener listener;

    public EffectAction(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Cancels the toast only if its view is still in a window, then clears busy and the pending
     * task and runs the follow-up; a null runnable only resets that state.
     */
    final void dismissAndRun(Runnable paramRunnable) {
        if ((this.toast != null) && (this.toast.getView().getParent() != null)) {
            this.toast.cancel();
            this.toast = null;
        }
        this.busy = false;
        this.pendingTask = null;
        if (paramRunnable != null)
            paramRunnable.run();
    }

    protected abstract void apply();

    /**
     * Setting applied before handing over the filter is what lets attach tell whether apply()
     * produced an edit; the two flags and the parent callback pass to EditHistory.applyEdit
     * unchanged.
     */
    protected void applyEffect(BaseFilter paramBaseFilter, boolean paramBoolean1, boolean paramBoolean2) {
        this.applied = true;
        this.editor.applyEdit(paramBaseFilter, paramBoolean1, paramBoolean2, parent);
    }

    /**
     * A null listener also removes the click listener, so clicks stop being handled at all instead
     * of going to an empty listener.
     */
    public void setListener(ActionListener paramActionListener) {
        this.listener = paramActionListener;
        if (paramActionListener == null) {
            setOnClickListener(null);
            return;
        }
        setOnClickListener(new ClickListener(this));
    }

    /**
     * effectType and editor must be set before apply(), because subclasses read them there.
     * applied is reset so it reflects only this apply(); an action that applied nothing (its edit
     * comes later, from a drag) tells its parent at once that it is done.
     */
    public void attach(EditHistory paramEditHistory, ToolViewProvider paramEffectType) {
        this.effectType = paramEffectType;
        this.editor = paramEditHistory;
        this.applied = false;
        apply();
        if ((!this.applied) && (this.parent != null))
            this.parent.onComplete();
    }

    /**
     * Only the first non-null callback sticks; later calls are ignored.
     */
    public void setParent(Callback paramCallback) {
        if (this.parent == null)
            this.parent = paramCallback;
    }

    /**
     * onFinish runs first so a subclass can commit its final edit. The runnable then waits for an
     * unfinished pending task to end, or runs at once through dismissAndRun.
     */
    public void runWhenDone(Runnable paramRunnable) {
        onFinish();
        if ((this.pendingTask != null) && (!this.pendingTask.done))
            this.pendingTask.afterDone = new RunAfterAnimation(this, paramRunnable);
        else
            dismissAndRun(paramRunnable);
    }

    protected abstract void onFinish();

    protected void notifyChanged() {
        if (this.listener != null)
            this.listener.onReset();
    }

    /**
     * Valid only after attach, since editor is null until then.
     */
    protected PhotoView getPhotoView() {
        return this.editor.getView();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Child views show as pressed while this layout is pressed or focused, so focus highlights
        // the children too.
        dispatchSetPressed((isPressed()) || (isFocused()));
    }

    public boolean isReady() {
        return this.ready;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bool;
        // FaceBeautyAction gets plain touch handling with no press slide.
        if(this instanceof FaceBeautyAction) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The press slide moves the view down by 3% of its own height over 100 ms (3 px for a
            // 100 px tall view), and fill-after holds it there until release.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.03f);
            translateAnimation.setDuration(100);
            //使用减速插值器
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            //设置动画执行完毕后停留在动画的最后一帧
            translateAnimation.setFillAfter(true);
            //动画跟随
            this.startAnimation(translateAnimation);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // On release the view slides back from the 3% offset to rest; fill-after is not needed
            // because the end state is the original position.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.03f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setDuration(100);
            //使用减速插值器
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            //动画跟随
            this.startAnimation(translateAnimation);
        }
        bool = super.onTouchEvent(event);
        return bool;
    }
}
