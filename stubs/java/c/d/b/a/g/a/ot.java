// Stand-in for the enum map of NetworkStatus.CellularNetworkType: a(number) gives NetworkStatus.CellularNetworkType.forNumber(number).
package c.d.b.a.g.a;

final class ot implements yn<NetworkStatus.CellularNetworkType> {
    @Override
    public NetworkStatus.CellularNetworkType a(int number) {
        return NetworkStatus.CellularNetworkType.forNumber(number);
    }
}
