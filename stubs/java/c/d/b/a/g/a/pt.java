// Stand-in for the verifier of NetworkStatus.CellularNetworkType: a(number) says whether NetworkStatus.CellularNetworkType has that number.
package c.d.b.a.g.a;

final class pt implements zn {
    static final zn a = new pt();

    @Override
    public boolean a(int number) {
        return NetworkStatus.CellularNetworkType.forNumber(number) != null;
    }
}
