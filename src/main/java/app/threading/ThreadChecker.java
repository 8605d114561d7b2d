/*
 * A shared TaskExecutor that answers main-thread checks by comparing threads and hands disk work
 * and main-thread posts to a DefaultTaskExecutor.
 */
package app.threading;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import android.os.Looper;

import java.util.Objects;

public final class ThreadChecker extends TaskExecutor {
    // Singleton instance
    public static volatile ThreadChecker instance;
    public DefaultTaskExecutor defaultController;
    public DefaultTaskExecutor controller = defaultController = new DefaultTaskExecutor();

    public static ThreadChecker shared() {
        if (instance != null) {
            return instance;
        }

        // The second null check inside the lock stops two racing callers from each creating an
        // instance, and the volatile field makes the finished object visible to the unlocked fast
        // path.
        synchronized (ThreadChecker.class) {
            if (instance == null) {
                instance = new ThreadChecker();
            }
        }

        return instance;
    }

    @Override
    public boolean isMainThread() {
        Objects.requireNonNull(this.controller);
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        controller.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        controller.postToMainThread(runnable);
    }
}
