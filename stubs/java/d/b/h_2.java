// Stand-in for RxJava 2's ObservableOnSubscribe: a(emitter) runs for each subscription.
package d.b;

public interface h_2<T> {
    void a(g_2<T> emitter);
}
