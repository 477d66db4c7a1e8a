// Stand-in for the enum map of NetworkStatus.NetworkType: a(number) gives NetworkStatus.NetworkType.forNumber(number).
package c.d.b.a.g.a;

final class qt implements yn<NetworkStatus.NetworkType> {
    @Override
    public NetworkStatus.NetworkType a(int number) {
        return NetworkStatus.NetworkType.forNumber(number);
    }
}
