// Stand-in for RxJava 2's Observer under its other shrunk name (the same observer as d.b.j).
package d.b;

public interface d_2<T> extends j<T> {
}
