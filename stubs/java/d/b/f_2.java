// Stand-in for RxJava 2's Observable under its shrunk name; it wraps io.reactivex.Observable.
package d.b;

import d.b.d.e_2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class f_2<T> {

    private final Observable<T> observable;

    private f_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** create */
    public static <T> f_2<T> a(h_2<T> source) {
        return new f_2<>(Observable.create(emitter -> source.a(new Emitter<>(emitter))));
    }

    /** zip */
    public static <R> f_2<R> a(Iterable<? extends f_2<?>> sources, e_2<Object[], R> zipper) {
        List<ObservableSource<?>> list = new ArrayList<>();
        for (f_2<?> source : sources) {
            list.add(source.observable);
        }
        return new f_2<>(Observable.zip(list, zipper::apply));
    }

    /** subscribeOn */
    public f_2<T> b(Scheduler scheduler) {
        return new f_2<>(observable.subscribeOn(scheduler));
    }

    /** observeOn */
    public f_2<T> a(Scheduler scheduler) {
        return new f_2<>(observable.observeOn(scheduler));
    }

    /** Passes the events through unchanged. */
    public f_2<T> b() {
        return new f_2<>(observable.hide());
    }

    /** delaySubscription, timed on the main looper. */
    public f_2<T> a(long delay, TimeUnit unit) {
        return new f_2<>(observable.delaySubscription(delay, unit, d.b.a.b.b_2.a()));
    }

    /** subscribe */
    public void a(j<? super T> observer) {
        observable.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.a(new d.b.b.b_2() {
                    @Override
                    public void dispose() {
                        d.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return d.isDisposed();
                    }
                });
            }

            @Override
            public void onNext(T value) {
                observer.a(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.a(e);
            }

            @Override
            public void onComplete() {
                observer.b();
            }
        });
    }

    private static final class Emitter<T> implements g_2<T> {

        private final ObservableEmitter<T> emitter;

        Emitter(ObservableEmitter<T> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void a(T value) {
            emitter.onNext(value);
        }

        /** An error after the end (or a null one) does not reach the global error handler. */
        @Override
        public void a(Throwable error) {
            emitter.tryOnError(error);
        }

        @Override
        public void b() {
            emitter.onComplete();
        }
    }
}
