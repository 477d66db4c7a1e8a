/*
 * Has the same field layout as VideoEvent and VideoLoadEvent but its own DEFAULT_INSTANCE and
 * PARSER, so the three classes never share a parser.
 */
package c.d.b.a.g.a;

public final class VideoStartEvent extends
    un<VideoStartEvent, VideoStartEvent.Builder> implements co {
  public static volatile ko<VideoStartEvent> PARSER;
  public static final VideoStartEvent DEFAULT_INSTANCE = new VideoStartEvent();
  public int zzamm;
  public VideoError zzapz;
  public TimeRange zzaqa;
  /**
   * Starts at 1000 in every new instance, DEFAULT_INSTANCE included.
   */
  public int zzaog = 1000;

  static {
    un.a(VideoStartEvent.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    // For example, a code whose ht.a entry is 5 returns the lazily built parser, and an entry of 4
    // returns DEFAULT_INSTANCE.
    switch (ht.a[method - 1]) {
      case 1:
        return new VideoStartEvent();
      case 2:
        return new Builder(null);
      case 3:
        Object[] objects =
            new Object[] {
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
          // Threads that arrive together wait here, and only the first to find PARSER null creates
          // it.
          synchronized (VideoStartEvent.class) {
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
   * Reaches PARSER through a, so the cast holds when un.zze.g maps to case 5.
   */
  public static ko<VideoStartEvent> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static VideoStartEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<VideoStartEvent, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(ht unused) {
      this();
    }
  }
}
