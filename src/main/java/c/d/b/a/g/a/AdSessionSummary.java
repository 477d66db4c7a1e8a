/*
 * Holds an int, a TimeRange, a second int, a nested AdLoadRecord and a list of AdUnitInfo values,
 * so one instance carries one load record next to any number of unit entries. Requests are served
 * by the numbered dispatch in method a.
 */
package c.d.b.a.g.a;

public final class AdSessionSummary extends
    un<AdSessionSummary, AdSessionSummary.Builder> implements co {
  public static volatile ko<AdSessionSummary> PARSER;
  public static final AdSessionSummary DEFAULT_INSTANCE = new AdSessionSummary();
  public int zzamm;
  public TimeRange zzaoe;
  public int zzaog;
  public AdLoadRecord zzaoi;
  /**
   * Built from un.i() for each new instance. AdUnitInfo.class appears in the array of case 3 for
   * this list.
   */
  public Bn<AdUnitInfo> zzaoj = un.i();

  static {
    un.a(AdSessionSummary.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    switch (ht.a[method - 1]) {
      case 1:
        return new AdSessionSummary();
      case 2:
        return new Builder(null);
      case 3:
        // The array holds one class object and one lt.a() result among its entries. It is rebuilt
        // on every call, not cached.
        Object[] objects =
            new Object[] {
              "",
              "",
              "",
              AdUnitInfo.class,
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
          // Locking on AdSessionSummary.class means the parser is created at most once even if two
          // threads reach this point together. The volatile write then makes it visible to later
          // readers.
          synchronized (AdSessionSummary.class) {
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

  public static ko<AdSessionSummary> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static AdSessionSummary getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<AdSessionSummary, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(ht unused) {
      this();
    }
  }
}
