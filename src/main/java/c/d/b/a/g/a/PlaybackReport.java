/*
 * Holds nine ints starting at zero, two ints starting at 1000 and a Dimensions field, with
 * numbered requests handled by method a.
 */
package c.d.b.a.g.a;

public final class PlaybackReport extends
    un<PlaybackReport, PlaybackReport.Builder> implements co {
  public static volatile ko<PlaybackReport> PARSER;
  public static final PlaybackReport DEFAULT_INSTANCE = new PlaybackReport();
  public int zzamm;
  public int zzapb;
  public int zzapc;
  public int zzapd;
  public int zzape;
  public int zzapf;
  public int zzapg;
  public int zzaph;
  public int zzapi;
  public Dimensions zzapj;
  /**
   * zzaoz and zzapa start at 1000 in every new instance, including DEFAULT_INSTANCE and any made
   * by case 1. A field that was never set therefore reads as 1000, not 0.
   */
  public int zzaoz = 1000;
  public int zzapa = 1000;

  static {
    un.a(PlaybackReport.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    switch (ht.a[method - 1]) {
      case 1:
        return new PlaybackReport();
      case 2:
        return new Builder(null);
      case 3:
        // lt.a() appears twice, once after the second entry and once after zzapa. The named int
        // entries zzapc, zzapd, zzape and zzapg, zzaph, zzapi follow declaration order.
        Object[] objects =
            new Object[] {
              "zzamm",
              "",
              lt.a(),
              "zzapa",
              lt.a(),
              "",
              "zzapc",
              "zzapd",
              "zzape",
              "",
              "zzapg",
              "zzaph",
              "zzapi",
              "",
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ko parser = PARSER;
        // Once PARSER is set, this path returns without taking the lock.
        if (parser == null) {
          synchronized (PlaybackReport.class) {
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
   * The result depends on un.zze.g reaching case 5 through ht.a.
   */
  public static ko<PlaybackReport> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static PlaybackReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<PlaybackReport, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * The argument is ignored.
     */
    public Builder(ht unused) {
      this();
    }
  }
}
