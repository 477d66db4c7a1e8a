// Stand-in for protobuf-lite's EnumLite: u() is the enum value's number.
package c.d.b.a.g.a;

public interface xn {
    int u();
}
