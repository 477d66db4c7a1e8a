/*
 * Defines the AdFormat enum, whose constants carry explicit numbers 0 to 10, and a message class
 * holding two ints and a Coordinates field. In the array built by case 3, zzamn is followed by
 * AdFormat's verifier, which ties that int to the enum. forNumber turns a stored number back into
 * a constant.
 */
package c.d.b.a.g.a;

public final class AdFormatEvent extends
    un<AdFormatEvent, AdFormatEvent.Builder> implements co {
  public enum AdFormat implements xn {
    AD_FORMAT_TYPE_UNSPECIFIED(0),
    BANNER(1),
    INTERSTITIAL(2),
    NATIVE_EXPRESS(3),
    NATIVE_CONTENT(4),
    NATIVE_APP_INSTALL(5),
    NATIVE_CUSTOM_TEMPLATE(6),
    DFP_BANNER(7),
    DFP_INTERSTITIAL(8),
    REWARD_BASED_VIDEO_AD(9),
    BANNER_SEARCH_ADS(10);

    public static final yn<AdFormat> VALUE_MAP = new it();

    /**
     * Returns the explicit number, not ordinal(). Here the two happen to match because the
     * constants are declared in order from 0 to 10.
     */
    @Override
    public final int u() {
      return this.number;
    }

    /**
     * Returns null for any number outside 0 to 10, for example forNumber(11) or forNumber(-1), so
     * callers must check the result before using it.
     */
    public static AdFormat forNumber(int value) {
      switch (value) {
        case 0: return AD_FORMAT_TYPE_UNSPECIFIED;
        case 1: return BANNER;
        case 2: return INTERSTITIAL;
        case 3: return NATIVE_EXPRESS;
        case 4: return NATIVE_CONTENT;
        case 5: return NATIVE_APP_INSTALL;
        case 6: return NATIVE_CUSTOM_TEMPLATE;
        case 7: return DFP_BANNER;
        case 8: return DFP_INTERSTITIAL;
        case 9: return REWARD_BASED_VIDEO_AD;
        case 10: return BANNER_SEARCH_ADS;
        default: return null;
      }
    }

    public static zn getVerifier() {
      return jt.a_3;
    }

    /**
     * Set once by the constructor and never changed afterwards.
     */
    public final int number;

    AdFormat(int value) {
      this.number = value;
    }
  }

  public static volatile ko<AdFormatEvent> PARSER;
  public static final AdFormatEvent DEFAULT_INSTANCE = new AdFormatEvent();
  public int zzamm;
  public int zzamn;
  public Coordinates zzamo;

  static {
    un.a(AdFormatEvent.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    switch (ht.a[method - 1]) {
      case 1:
        return new AdFormatEvent();
      case 2:
        return new Builder(null);
      case 3:
        // AdFormat's verifier follows zzamn and zzamo comes last. A fresh array is made on each
        // call.
        Object[] objects =
            new Object[] {
              "zzamm",
              "zzamn",
              AdFormat.getVerifier(),
              "zzamo",
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ko parser = PARSER;
        // The volatile PARSER is copied into a local, then read again under the class lock, so
        // concurrent first callers end up sharing one parser.
        if (parser == null) {
          synchronized (AdFormatEvent.class) {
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

  public static ko<AdFormatEvent> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static AdFormatEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<AdFormatEvent, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(ht unused) {
      this();
    }
  }
}
