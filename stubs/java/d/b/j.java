// Stand-in for RxJava 2's Observer: a(b_2)=onSubscribe, a(value)=onNext, a(Throwable)=onError,
// b()=onComplete.
package d.b;

import d.b.b.b_2;

public interface j<T> {
    void a(b_2 d);

    void a(T value);

    void a(Throwable e);

    void b();
}
