// Stand-in for protobuf-lite's MessageLiteOrBuilder: marks messages and their builders.
package c.d.b.a.g.a;

public interface co {
}
