// Stand-in for RxJava 2's Function: apply(T) gives the result.
package d.b.d;

public interface e_2<T, R> {
    R apply(T t);
}
