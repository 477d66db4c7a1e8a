/*
 * Holds two ints and a field set from un.h(), and handles numbered requests through method a.
 */
package c.d.b.a.g.a;

public final class AdStatsBatch extends
    un<AdStatsBatch, AdStatsBatch.Builder> implements co {
  public static volatile ko<AdStatsBatch> PARSER;
  public static final AdStatsBatch DEFAULT_INSTANCE = new AdStatsBatch();
  public int zzamm;
  public int zzaog;
  /**
   * Initialized for each instance, DEFAULT_INSTANCE included, before the static block passes that
   * instance on.
   */
  public An zzaod = un.h();

  static {
    un.a(AdStatsBatch.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    switch (ht.a[method - 1]) {
      case 1:
        return new AdStatsBatch();
      case 2:
        return new Builder(null);
      case 3:
        // The names follow declaration order, with lt.a() inserted right after zzaog.
        Object[] objects =
            new Object[] {
              "zzamm",
              "zzaog",
              lt.a(),
              "zzaod",
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        // Copying PARSER into a local means that, once the parser exists, the fast path does a
        // single volatile read.
        ko parser = PARSER;
        if (parser == null) {
          synchronized (AdStatsBatch.class) {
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
   * The result is the PARSER built in case 5, provided un.zze.g maps to case 5 through ht.a.
   */
  public static ko<AdStatsBatch> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static AdStatsBatch getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<AdStatsBatch, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * Exists so that case 2 can call it with null. The argument is ignored.
     */
    public Builder(ht unused) {
      this();
    }
  }
}
