// Stand-in for RxAndroid's AndroidSchedulers (served only as an Android archive): mainThread()
// is a scheduler whose workers post to the main looper with Handler.postDelayed (so Robolectric's
// clock drives delays).
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

public final class AndroidSchedulers {

    private static final Scheduler MAIN = new Scheduler() {
        @Override
        public Worker createWorker() {
            return new MainWorker();
        }
    };

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }

    private static final class MainWorker extends Scheduler.Worker {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Unlike RxAndroid's scheduler, a negative delay is not rejected, and the task does
            // not pass through the RxJavaPlugins schedule hook.
            if (disposed) {
                return Disposables.disposed();
            }
            Runnable task = () -> {
                if (!disposed) {
                    run.run();
                }
            };
            handler.postDelayed(task, unit.toMillis(delay));
            return Disposables.fromRunnable(() -> handler.removeCallbacks(task));
        }

        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
