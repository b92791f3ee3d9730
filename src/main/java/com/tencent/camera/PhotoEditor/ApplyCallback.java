package com.tencent.camera.PhotoEditor;

/**
 * A selected tool's edit has been applied: the bar takes selections again, compare is offered and
 * the progress goes.
 */
class ApplyCallback implements Callback {
    final EffectSelectCallback select;

    ApplyCallback(EffectSelectCallback select) {
        this.select = select;
    }

    @Override
    public void onComplete() {
        select.bar.busy = false;
        select.bar.barCallback.showCompare(true);
        select.bar.barCallback.dismissProgress();
    }
}
