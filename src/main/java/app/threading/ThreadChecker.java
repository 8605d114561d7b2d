package app.threading;

import app.tasks.TaskExecutorBase;

import android.os.Looper;

import java.util.Objects;

public final class ThreadChecker extends TaskExecutorBase {
    // Singleton instance
    public static volatile ThreadChecker instance;
    public DefaultExecutor defaultController;
    public DefaultExecutor controller = defaultController = new DefaultExecutor();

    /**
     * Lazy double-checked creation: the volatile field lets the unlocked first read see only a
     * fully built instance.
     */
    public static ThreadChecker shared() {
        if (instance != null) {
            return instance;
        }

        synchronized (ThreadChecker.class) {
            if (instance == null) {
                instance = new ThreadChecker();
            }
        }

        return instance;
    }

    /**
     * The answer depends only on the calling thread versus the main looper's thread; the
     * controller is only checked for null.
     */
    public boolean isOnMainThread() {
        Objects.requireNonNull(this.controller);
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
