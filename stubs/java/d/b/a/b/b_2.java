// Stand-in for RxAndroid's AndroidSchedulers: a()=a scheduler whose workers post to the main
// looper with Handler.postDelayed (so Robolectric's clock drives delays).
package d.b.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

public final class b_2 {

    private static final Scheduler MAIN = new Scheduler() {
        @Override
        public Worker createWorker() {
            return new MainWorker();
        }
    };

    private b_2() {
    }

    public static Scheduler a() {
        return MAIN;
    }

    private static final class MainWorker extends Scheduler.Worker {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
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
