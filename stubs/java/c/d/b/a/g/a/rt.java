// Stand-in for the verifier of NetworkStatus.NetworkType: a(number) says whether NetworkStatus.NetworkType has that number.
package c.d.b.a.g.a;

final class rt implements zn {
    static final zn a = new rt();

    @Override
    public boolean a(int number) {
        return NetworkStatus.NetworkType.forNumber(number) != null;
    }
}
