package com.tencent.camera.gallery3d.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A view of the gallery's drawing tree, drawn by a RenderRoot onto one surface. Subclasses draw in
 * render (calling super.render to draw the components added to them), place components in
 * onLayout and take touches in onTouchEvent. mScrollX and mScrollY are the content offset that
 * scrolling views draw and place their components at.
 */
public class GLView {
    protected int mScrollX;
    protected int mScrollY;
    private RenderRoot root;
    private GLView parent;
    private ArrayList<GLView> components;
    private GLView motionTarget;
    private final Rect bounds = new Rect();
    private int measuredWidth;
    private int measuredHeight;

    void attachToRoot(RenderRoot root) {
        this.root = root;
        for (int i = 0; components != null && i < components.size(); i++) {
            components.get(i).attachToRoot(root);
        }
    }

    /**
     * The root that runs tasks for this view before it draws; null until the view is shown.
     */
    public RenderRoot getTaskQueue() {
        return root;
    }

    public void addComponent(GLView component) {
        if (component.parent != null) {
            throw new IllegalStateException("already added to a view");
        }
        if (components == null) {
            components = new ArrayList<GLView>();
        }
        components.add(component);
        component.parent = this;
        if (root != null) {
            component.attachToRoot(root);
        }
        invalidate();
    }

    public void removeComponent(GLView component) {
        if (components != null && components.remove(component)) {
            component.parent = null;
            component.attachToRoot(null);
            if (motionTarget == component) {
                motionTarget = null;
            }
            invalidate();
        }
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight() {
        return bounds.height();
    }

    public void invalidate() {
        if (root != null) {
            root.requestRender();
        }
    }

    public void lockRendering() {
        if (root != null) {
            root.lock();
        }
    }

    public void unlockRendering() {
        if (root != null) {
            root.unlock();
        }
    }

    /**
     * Places the view at these bounds in its parent's content; onLayout is told whether its size
     * or place changed.
     */
    public void layout(int left, int top, int right, int bottom) {
        boolean changed = bounds.left != left || bounds.top != top || bounds.right != right
                || bounds.bottom != bottom;
        bounds.set(left, top, right, bottom);
        onLayout(changed, left, top, right, bottom);
        invalidate();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void measure(int widthSpec, int heightSpec) {
        onMeasure(widthSpec, heightSpec);
    }

    /**
     * Sets the measured size from the specs; views with a size of their own override it.
     */
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredSize(View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.getSize(heightSpec));
    }

    protected void setMeasuredSize(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * Draws the view with its origin at its top left; this one draws its components.
     */
    protected void render(GLCanvas canvas) {
        for (int i = 0; components != null && i < components.size(); i++) {
            GLView component = components.get(i);
            canvas.save(4);
            canvas.translate(component.bounds.left - mScrollX, component.bounds.top - mScrollY, 0);
            component.render(canvas);
            canvas.restore();
        }
    }

    /**
     * Gives the touch to the topmost component under it, which keeps the rest of the gesture;
     * otherwise to onTouchEvent. The event is in this view's coordinates.
     */
    boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            motionTarget = null;
            for (int i = components == null ? -1 : components.size() - 1; i >= 0; i--) {
                GLView component = components.get(i);
                if (component.bounds.contains((int) event.getX() + mScrollX,
                        (int) event.getY() + mScrollY) && dispatchTo(component, event)) {
                    motionTarget = component;
                    return true;
                }
            }
        } else if (motionTarget != null) {
            GLView target = motionTarget;
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                motionTarget = null;
            }
            return dispatchTo(target, event);
        }
        return onTouchEvent(event);
    }

    private boolean dispatchTo(GLView component, MotionEvent event) {
        float dx = mScrollX - component.bounds.left;
        float dy = mScrollY - component.bounds.top;
        event.offsetLocation(dx, dy);
        try {
            return component.dispatchTouchEvent(event);
        } finally {
            event.offsetLocation(-dx, -dy);
        }
    }

    protected boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
