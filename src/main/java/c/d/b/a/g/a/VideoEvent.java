/*
 * Holds a VideoError, a TimeRange, zzamm, and zzaog starting at 1000, and dispatches through
 * method a. VideoLoadEvent and VideoStartEvent declare the same fields with the same defaults.
 */
package c.d.b.a.g.a;

public final class VideoEvent extends
    un<VideoEvent, VideoEvent.Builder> implements co {
  public static volatile ko<VideoEvent> PARSER;
  public static final VideoEvent DEFAULT_INSTANCE = new VideoEvent();
  public int zzamm;
  public VideoError zzapz;
  public TimeRange zzaqa;
  /**
   * Set by the field initializer, so even DEFAULT_INSTANCE holds 1000 here.
   */
  public int zzaog = 1000;

  static {
    un.a(VideoEvent.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    // Seven cases are handled. Any other value from ht.a ends in UnsupportedOperationException,
    // and a bad index throws before the switch.
    switch (ht.a[method - 1]) {
      case 1:
        return new VideoEvent();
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
          // The second read under the lock keeps a parser stored by another thread.
          synchronized (VideoEvent.class) {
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

  public static ko<VideoEvent> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static VideoEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<VideoEvent, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * The argument exists only for case 2, which passes null.
     */
    public Builder(ht unused) {
      this();
    }
  }
}
