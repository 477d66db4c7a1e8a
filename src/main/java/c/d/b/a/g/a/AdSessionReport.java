/*
 * Holds two ints, three TimeRange fields and a list of TimeRange values, all public and set
 * directly. Numbered requests go through method a. The parser is created on the first request for
 * it and reused after that.
 */
package c.d.b.a.g.a;

public final class AdSessionReport extends
    un<AdSessionReport, AdSessionReport.Builder> implements co {
  public static volatile ko<AdSessionReport> PARSER;
  public static final AdSessionReport DEFAULT_INSTANCE = new AdSessionReport();
  public int zzamm;
  public int zzanh;
  public TimeRange zzani;
  public TimeRange zzanj;
  public TimeRange zzank;
  public int zzanm;
  /**
   * Filled from un.i() at construction. In the array built by case 3, TimeRange.class follows
   * zzanl.
   */
  public Bn<TimeRange> zzanl = un.i();

  static {
    un.a(AdSessionReport.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    switch (ht.a[method - 1]) {
      case 1:
        return new AdSessionReport();
      case 2:
        return new Builder(null);
      case 3:
        // The names in this array run zzamm, zzanh, zzani, then zzank, zzanl, zzanm. Here zzanl
        // comes before zzanm, although the class declares it after.
        Object[] objects =
            new Object[] {
              "zzamm",
              "zzanh",
              "zzani",
              "",
              "zzank",
              "zzanl",
              TimeRange.class,
              "zzanm",
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ko parser = PARSER;
        if (parser == null) {
          synchronized (AdSessionReport.class) {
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
    // Reached only when the value looked up in ht.a is not one of the seven cases.
    throw new UnsupportedOperationException();
  }

  /**
   * Calls a with un.zze.g. The cast to ko holds only when that code maps to case 5 through ht.a.
   */
  public static ko<AdSessionReport> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static AdSessionReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<AdSessionReport, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(ht unused) {
      this();
    }
  }
}
