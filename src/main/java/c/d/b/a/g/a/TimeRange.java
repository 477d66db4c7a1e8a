/*
 * Holds zzamm plus two ints, zzaps and zzapt, and answers numbered requests through method a. Many
 * of the classes here use it as a field type.
 */
package c.d.b.a.g.a;

public final class TimeRange extends
    un<TimeRange, TimeRange.Builder> implements co {
  public static volatile ko<TimeRange> PARSER;
  public static final TimeRange DEFAULT_INSTANCE = new TimeRange();
  public int zzamm;
  public int zzaps;
  public int zzapt;

  static {
    un.a(TimeRange.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    // Case 3 builds its array anew on each call. Case 6 gives the byte 1 and case 7 gives null,
    // and neither reads any field.
    switch (ht.a[method - 1]) {
      case 1:
        return new TimeRange();
      case 2:
        return new Builder(null);
      case 3:
        Object[] objects =
            new Object[] {
              "zzamm",
              "zzaps",
              "zzapt",
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ko parser = PARSER;
        if (parser == null) {
          synchronized (TimeRange.class) {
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
   * Once the parser is created, this method and case 5 return the same object, because both end at
   * PARSER.
   */
  public static ko<TimeRange> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  /**
   * TimeRange fields in other classes start as null, not as this instance.
   */
  public static TimeRange getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<TimeRange, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(ht unused) {
      this();
    }
  }
}
