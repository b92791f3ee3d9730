package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Stack;

/**
 * The stack of a gallery's pages. The top page is the one shown: it is resumed while the
 * activity is, and paused when another page goes on top of it or the activity leaves the front.
 * A page finished hands its result to the page below, which gets it before it resumes; finishing
 * the last page finishes the activity.
 */
public class StateManager {
    private final Activity activity;
    private final GalleryContext context;
    private final Stack<StateEntry> stack = new Stack<StateEntry>();
    private boolean resumed;

    public StateManager(Gallery gallery) {
        activity = gallery;
        context = gallery;
    }

    /**
     * Makes a page of the given class with the data and puts it on top.
     */
    public void startState(Class<? extends ActivityState> type, Bundle data) {
        ActivityState page = newPage(type, data);
        page.pushState();
    }

    /**
     * As startState; the page's setResult fills a result that the page below gets, with this
     * request code, once the page is finished.
     */
    public void startStateForResult(Class<? extends ActivityState> type, int requestCode,
            Bundle data) {
        ActivityState page = newPage(type, data);
        page.result = new ResultEntry();
        page.result.requestCode = requestCode;
        page.pushState();
    }

    private ActivityState newPage(Class<? extends ActivityState> type, Bundle data) {
        ActivityState page;
        try {
            page = type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        page.initialize(context, data == null ? new Bundle() : data);
        return page;
    }

    /**
     * Puts an initialized page on top: the page under it pauses, the new one is made and, while
     * the activity is in front, resumed.
     */
    public void pushState(ActivityState page) {
        if (!stack.isEmpty() && resumed) {
            stack.peek().page.onPause();
        }
        stack.push(new StateEntry(this, page.getStateData(), page));
        page.onCreate(page.getStateData(), null);
        if (resumed) {
            page.resumeWithResult();
        }
    }

    /**
     * Takes the page off the stack; the page below gets its result and resumes. Finishing the
     * last page finishes the activity. A page that is not on top is only taken off.
     */
    public void finishState(ActivityState page) {
        if (stack.isEmpty() || page.isFinished()) {
            return;
        }
        page.markFinished();
        if (stack.peek().page != page) {
            for (StateEntry entry : stack) {
                if (entry.page == page) {
                    stack.remove(entry);
                    break;
                }
            }
            return;
        }
        stack.pop();
        if (resumed) {
            page.onPause();
        }
        if (stack.isEmpty()) {
            activity.finish();
            return;
        }
        ActivityState top = stack.peek().page;
        top.pendingResult = page.result;
        if (resumed) {
            top.resumeWithResult();
        }
    }

    public ActivityState getTopState() {
        return stack.isEmpty() ? null : stack.peek().page;
    }

    /**
     * The back key goes to the top page.
     */
    public void onBackPressed() {
        if (!stack.isEmpty()) {
            stack.peek().page.onBackPressed();
        }
    }

    public void resume() {
        if (resumed) {
            return;
        }
        resumed = true;
        if (!stack.isEmpty()) {
            stack.peek().page.resumeWithResult();
        }
    }

    public void pause() {
        if (!resumed) {
            return;
        }
        resumed = false;
        if (!stack.isEmpty()) {
            stack.peek().page.onPause();
        }
    }

    /**
     * A result of an activity that a page started goes to the top page.
     */
    public void notifyActivityResult(int requestCode, int resultCode, Intent data) {
        if (!stack.isEmpty()) {
            stack.peek().page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
