/*
 * Holds two ints, a String that starts empty and a list of AdFormatEvent values, all public and
 * written directly. Numbered requests go through method a, and Builders and the parser are built
 * from the shared DEFAULT_INSTANCE.
 */
package c.d.b.a.g.a;

public final class AdEventBatch extends
    un<AdEventBatch, AdEventBatch.Builder> implements co {
  public static volatile ko<AdEventBatch> PARSER;
  public static final AdEventBatch DEFAULT_INSTANCE = new AdEventBatch();
  public int zzamm;
  public int zzanf;
  public String zzand = "";
  /**
   * Set from un.i() whenever an instance is constructed, DEFAULT_INSTANCE included, so this field
   * is filled before the static block runs.
   */
  public Bn<AdFormatEvent> zzane = un.i();

  static {
    un.a(AdEventBatch.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    switch (ht.a[method - 1]) {
      case 1:
        return new AdEventBatch();
      case 2:
        return new Builder(null);
      case 3:
        // A new array is built on every call. AdFormatEvent.class sits right after zzane, and the
        // names run zzamm, zzand, zzane, zzanf, which is not the declaration order; this array's
        // order is what gets passed on.
        Object[] objects =
            new Object[] {
              "zzamm",
              "zzand",
              "zzane",
              AdFormatEvent.class,
              "zzanf",
              lt.a(),
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ko parser = PARSER;
        if (parser == null) {
          synchronized (AdEventBatch.class) {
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

  public static ko<AdEventBatch> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static AdEventBatch getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<AdEventBatch, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(ht unused) {
      this();
    }
  }
}
