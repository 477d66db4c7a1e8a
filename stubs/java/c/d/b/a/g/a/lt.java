// Stand-in for the verifier of an enum whose values this code does not list (its fields default
// to 1000): a() gives a verifier that takes every number.
package c.d.b.a.g.a;

final class lt {

    private lt() {
    }

    static zn a() {
        return number -> true;
    }
}
