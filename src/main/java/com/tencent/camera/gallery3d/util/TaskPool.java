package com.tencent.camera.gallery3d.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs jobs on a few background threads. Each submission returns its future at once; the
 * listener, when given, is told on the job's thread once the job is done or cancelled.
 */
public class TaskPool {
    private static final int THREADS = 4;
    private final ExecutorService executor;

    public TaskPool() {
        executor = Executors.newFixedThreadPool(THREADS, new ThreadFactory() {
            private int count;

            @Override
            public synchronized Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "task-pool-" + (++count));
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public LoadFuture submit(Job job) {
        return submit(job, null);
    }

    public LoadFuture submit(Job job, DataListener listener) {
        TaskFuture future = new TaskFuture(job, listener);
        executor.execute(future);
        return future;
    }
}
