// Stand-in for protobuf-lite's EnumLiteMap: a(number) is the enum value of that number, or null.
package c.d.b.a.g.a;

public interface yn<T extends xn> {
    T a(int number);
}
