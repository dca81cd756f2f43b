/*
 * Lazily created holder-idiom singleton that runs a task on the main looper after a delay. It
 * sleeps on a pool thread and then posts the task to a main-thread Handler.
 */
package com.seldevex.xmfk.device;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

    private static class Holder {
        private static ThreadManager INSTANCE = new ThreadManager();
    }

    private final int cpuCount = Runtime.getRuntime().availableProcessors();
    private ThreadPoolExecutor executor;
    private Handler mainHandler;

    private ThreadManager() {
        if (executor == null) {
            // With 4 processors the core size is 9 and the maximum is 18. Extra threads start only
            // once the 100-slot queue is full, and past that a task is rejected with an exception.
            executor = new ThreadPoolExecutor(cpuCount * 2 + 1, (cpuCount * 2 + 1) * 2, 20000L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(100));
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static ThreadManager getInstance() {
        return Holder.INSTANCE;
    }

    private void sleepAndPost(long delayMillis, final Runnable mainTask) {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mainHandler.post(mainTask);

    }

    public void runDelayed(final Runnable mainTask, final long delayMillis) {
        executor.execute(() -> sleepAndPost(delayMillis, mainTask));
    }
}
