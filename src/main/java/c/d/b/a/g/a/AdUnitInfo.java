/*
 * Holds two ints, a TimeRange and a String that starts empty, with the numbered dispatch in method
 * a. Its zzamm, zzaoc, zzaoe and zzaob fields match those of AdLoadRecord in name and type.
 */
package c.d.b.a.g.a;

public final class AdUnitInfo extends
    un<AdUnitInfo, AdUnitInfo.Builder> implements co {
  public static volatile ko<AdUnitInfo> PARSER;
  public static final AdUnitInfo DEFAULT_INSTANCE = new AdUnitInfo();
  public int zzamm;
  public int zzaoc;
  public TimeRange zzaoe;
  /**
   * Starts non-null in every new instance.
   */
  public String zzaob = "";

  static {
    un.a(AdUnitInfo.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    // Case 1 builds a separate instance with field defaults, while case 4 hands back the shared
    // one. Writing fields on the case 4 result changes the instance that every Builder starts
    // from.
    switch (ht.a[method - 1]) {
      case 1:
        return new AdUnitInfo();
      case 2:
        return new Builder(null);
      case 3:
        Object[] objects =
            new Object[] {
              "",
              "",
              "",
              lt.a(),
              "",
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ko parser = PARSER;
        if (parser == null) {
          synchronized (AdUnitInfo.class) {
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

  public static AdUnitInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<AdUnitInfo, Builder> implements co {
    /**
     * A Builder starts from DEFAULT_INSTANCE, and the super call is the only work done here.
     */
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(ht unused) {
      this();
    }
  }
}
