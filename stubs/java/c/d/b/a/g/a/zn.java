// Stand-in for protobuf-lite's EnumVerifier: a(number) says whether the number is a known value.
package c.d.b.a.g.a;

public interface zn {
    boolean a(int number);
}
