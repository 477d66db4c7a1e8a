/*
 * Holds three int fields, all starting at zero, and answers numbered requests through method a.
 */
package c.d.b.a.g.a;

public final class Coordinates extends
    un<Coordinates, Coordinates.Builder> implements co {
  public static volatile ko<Coordinates> PARSER;
  public static final Coordinates DEFAULT_INSTANCE = new Coordinates();
  public int zzamm;
  public int zzapo;
  public int zzapp;

  static {
    // Runs once when the class initializes, after DEFAULT_INSTANCE has been built with all three
    // ints at zero.
    un.a(Coordinates.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    switch (ht.a[method - 1]) {
      case 1:
        return new Coordinates();
      case 2:
        return new Builder(null);
      case 3:
        // The array holds only the three names, in declaration order, with no class objects or
        // lt.a() entries.
        Object[] objects =
            new Object[] {
              "zzamm",
              "zzapo",
              "zzapp",
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ko parser = PARSER;
        if (parser == null) {
          synchronized (Coordinates.class) {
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
        // Returns null without reading or changing any field.
        return null;
    }
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the same instance on every call, and Builders start from it.
   */
  public static Coordinates getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<Coordinates, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * The argument is unused. Delegating through this() keeps a single construction path.
     */
    public Builder(ht unused) {
      this();
    }
  }
}
