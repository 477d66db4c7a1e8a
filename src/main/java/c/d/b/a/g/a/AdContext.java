/*
 * Holds two public int fields and one TimeRange field, and answers numbered requests through the
 * single method a. Every Builder and the parser start from the shared DEFAULT_INSTANCE, which is
 * created once when the class loads.
 */
package c.d.b.a.g.a;

public final class AdContext extends
    un<AdContext, AdContext.Builder> implements co {
  public static volatile ko<AdContext> PARSER;
  public static final AdContext DEFAULT_INSTANCE = new AdContext();
  public int zzamm;
  public int zzaow;
  public TimeRange zzaox;

  static {
    // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned when it is
    // handed to un.a here.
    un.a(AdContext.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    // The method code is shifted down by one and looked up in ht.a. A looked-up value outside 1 to
    // 7 ends in UnsupportedOperationException below, and an index outside the table throws
    // ArrayIndexOutOfBoundsException before the switch runs.
    switch (ht.a[method - 1]) {
      case 1:
        return new AdContext();
      case 2:
        return new Builder(null);
      case 3:
        Object[] objects =
            new Object[] {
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
        // This is double-checked locking: the unlocked read is the fast path, and the second read
        // under the class lock stops two first callers from each building a parser.
        if (parser == null) {
          synchronized (AdContext.class) {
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

  public static ko<AdContext> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static AdContext getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<AdContext, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(ht unused) {
      this();
    }
  }
}
