// Stand-in for protobuf-lite's Parser: a() parses an empty input,
// which gives the message type's default values.
package c.d.b.a.g.a;

public interface ko<T> {
    T a();
}
