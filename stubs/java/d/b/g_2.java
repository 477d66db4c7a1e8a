// Stand-in for RxJava 2's ObservableEmitter: a(value)=onNext, a(Throwable)=onError, b()=onComplete.
package d.b;

public interface g_2<T> {
    void a(T value);

    void a(Throwable error);

    void b();
}
