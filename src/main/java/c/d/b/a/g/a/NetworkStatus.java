/*
 * Defines two numbered enums, NetworkType and CellularNetworkType, and a message class with three
 * ints. In the array built by case 3, zzamn is followed by NetworkType's verifier and zzaol by
 * CellularNetworkType's, which pairs each of those ints with one enum. Numbers that no constant
 * carries map to null through forNumber.
 */
package c.d.b.a.g.a;

public final class NetworkStatus extends
    un<NetworkStatus, NetworkStatus.Builder> implements co {
  public enum NetworkType implements xn {
    NETWORKTYPE_UNSPECIFIED(0),
    CELL(1),
    WIFI(2);

    public static final yn<NetworkType> VALUE_MAP = new qt();

    @Override
    public final int u() {
      return this.number;
    }

    /**
     * Covers 0, 1 and 2 only. Any other value, such as 3, gives null.
     */
    public static NetworkType forNumber(int value) {
      switch (value) {
        case 0: return NETWORKTYPE_UNSPECIFIED;
        case 1: return CELL;
        case 2: return WIFI;
        default: return null;
      }
    }

    public static zn getVerifier() {
      return rt.a;
    }

    public final int number;

    NetworkType(int value) {
      this.number = value;
    }
  }

  /**
   * The numbers are not contiguous because 3 is skipped, so LTE has ordinal 3 but number 4.
   */
  public enum CellularNetworkType implements xn {
    CELLULAR_NETWORK_TYPE_UNSPECIFIED(0),
    TWO_G(1),
    THREE_G(2),
    LTE(4);

    public static final yn<CellularNetworkType> VALUE_MAP = new ot();

    @Override
    public final int u() {
      return this.number;
    }

    /**
     * forNumber(3) returns null and forNumber(4) returns LTE, so conversions must go through
     * number or u(), not ordinal().
     */
    public static CellularNetworkType forNumber(int value) {
      switch (value) {
        case 0: return CELLULAR_NETWORK_TYPE_UNSPECIFIED;
        case 1: return TWO_G;
        case 2: return THREE_G;
        case 4: return LTE;
        default: return null;
      }
    }

    public static zn getVerifier() {
      return pt.a;
    }

    /**
     * Holds the explicit number written in the constant's declaration.
     */
    public final int number;

    CellularNetworkType(int value) {
      this.number = value;
    }
  }

  public static volatile ko<NetworkStatus> PARSER;
  public static final NetworkStatus DEFAULT_INSTANCE = new NetworkStatus();
  public int zzamm;
  public int zzamn;
  public int zzaol;

  static {
    un.a(NetworkStatus.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    switch (ht.a[method - 1]) {
      case 1:
        return new NetworkStatus();
      case 2:
        return new Builder(null);
      case 3:
        // A new array is made per call, and each verifier sits right after the int it is paired
        // with.
        Object[] objects =
            new Object[] {
              "zzamm",
              "zzamn",
              NetworkType.getVerifier(),
              "zzaol",
              CellularNetworkType.getVerifier(),
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ko parser = PARSER;
        if (parser == null) {
          // The second read under the lock stops a thread that waited here from building a second
          // parser.
          synchronized (NetworkStatus.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new un.zzb<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case 6:
        return (byte) 1;
      case 7:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  /**
   * The cast is unchecked and relies on un.zze.g mapping to case 5.
   */
  public static ko<NetworkStatus> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static NetworkStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<NetworkStatus, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(ht unused) {
      this();
    }
  }
}
