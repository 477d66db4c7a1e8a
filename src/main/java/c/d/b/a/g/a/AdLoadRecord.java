/*
 * Holds two ints, a TimeRange, a String that starts empty and a field set from un.h(), and answers
 * numbered requests through method a. The parser and every Builder are derived from
 * DEFAULT_INSTANCE.
 */
package c.d.b.a.g.a;

public final class AdLoadRecord extends
    un<AdLoadRecord, AdLoadRecord.Builder> implements co {
  public static volatile ko<AdLoadRecord> PARSER;
  public static final AdLoadRecord DEFAULT_INSTANCE = new AdLoadRecord();
  public int zzamm;
  public int zzaoc;
  public TimeRange zzaoe;
  public String zzaob = "";
  public An zzaod = un.h();

  static {
    un.a(AdLoadRecord.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    // ht.a is indexed with method - 1. A method code of 0 or below, or one past the table's
    // length, therefore throws ArrayIndexOutOfBoundsException before any case is chosen.
    switch (ht.a[method - 1]) {
      case 1:
        return new AdLoadRecord();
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
              "",
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ko parser = PARSER;
        if (parser == null) {
          synchronized (AdLoadRecord.class) {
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
   * Returns the one instance created at class load. It is the same object passed to every Builder
   * and to the parser, so writes to its public fields are seen by all of them.
   */
  public static AdLoadRecord getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<AdLoadRecord, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * The ht argument is never read. Case 2 passes null, and only the work of the no-argument
     * constructor happens.
     */
    public Builder(ht unused) {
      this();
    }
  }
}
