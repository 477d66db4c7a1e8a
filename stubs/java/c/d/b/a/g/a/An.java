// Stand-in for protobuf-lite's IntList: a repeated int field.
package c.d.b.a.g.a;

public final class An extends Bn<Integer> {
}
