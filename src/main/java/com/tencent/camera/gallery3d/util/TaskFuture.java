/*
 * Runs one job on a pool thread and lets other threads poll, cancel or wait for it. The job
 * receives this object as its JobContext, so it can check for cancellation and register a
 * Cancelable. run() stores the result and sets done under the object's lock, which wakes get().
 * cancel() only sets a flag and forwards the cancel, so done still waits for run() to end.
 */
package com.tencent.camera.gallery3d.util;

import com.tencent.camera.gallery3d.job.Cancelable;
import com.tencent.camera.gallery3d.job.JobContext;

/**
 * One job submitted to a TaskPool: its future, and the context the job runs in.
 */
class TaskFuture implements LoadFuture, JobContext, Runnable {
    private final Job job;
    private final DataListener listener;
    private Cancelable cancelListener;
    private boolean cancelled;
    private boolean done;
    private Object result;

    TaskFuture(Job job, DataListener listener) {
        this.job = job;
        this.listener = listener;
    }

    @Override
    public void run() {
        Object value = null;
        // A job cancelled before its thread picks it up never runs, and its result stays null.
        if (!isCancelled()) {
            try {
                value = job.run(this);
            } catch (RuntimeException e) {
                android.util.Log.w("TaskPool", "job failed", e);
            }
        }
        synchronized (this) {
            result = value;
            done = true;
            notifyAll();
        }
        // The listener is told on the pool thread, after the lock is released and after waiters in
        // get() are woken.
        if (listener != null) {
            listener.onFutureDone(this);
        }
    }

    @Override
    public void cancel() {
        Cancelable toCancel;
        synchronized (this) {
            // A second cancel, or one after the job has finished, does nothing. The Cancelable is
            // called outside the lock.
            if (cancelled || done) {
                return;
            }
            cancelled = true;
            toCancel = cancelListener;
        }
        if (toCancel != null) {
            toCancel.cancel();
        }
    }

    @Override
    public void pause() {
        cancel();
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelListener(Cancelable listener) {
        boolean now;
        synchronized (this) {
            cancelListener = listener;
            now = cancelled;
        }
        // A Cancelable registered after cancel() is fired at once, so a cancel that races with
        // registration is not lost.
        if (now && listener != null) {
            listener.cancel();
        }
    }

    @Override
    public synchronized boolean isLoading() {
        return !done;
    }

    @Override
    public synchronized boolean isReady() {
        return done;
    }

    @Override
    public synchronized Integer getProgress() {
        return done ? 100 : 0;
    }

    @Override
    public synchronized Object get() {
        while (!done) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupted wait returns null and leaves the interrupt flag set for the
                // caller.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return result;
    }
}
