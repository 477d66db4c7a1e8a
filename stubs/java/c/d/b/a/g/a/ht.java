// Stand-in for the switch map of the messages' a(method, ...): a[method - 1] is the case that
// answers a method number of un.zze (1 new instance, 2 builder, 3 schema, 4 default instance,
// 5 parser, 6 memoized is-initialized, 7 set memoized is-initialized).
package c.d.b.a.g.a;

public final class ht {

    public static final int[] a = {6, 7, 3, 1, 2, 4, 5};

    private ht() {
    }
}
