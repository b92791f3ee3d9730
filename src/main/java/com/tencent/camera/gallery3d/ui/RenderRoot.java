package com.tencent.camera.gallery3d.ui;

/**
 * Root that holds GLView children and a RootListener.
 */
public interface RenderRoot {
    public void addView(GLView view2);
    public void setListener(RootListener listener);
    public void clearViews();
    public void requestRender();
    public void lock();
    public void unlock();

    /**
     * Shows this view alone, filling the root.
     */
    public void setContentPane(GLView view);

    /**
     * Runs the task on the drawing thread before the next frame.
     */
    public void addTask(Runnable task);
}
