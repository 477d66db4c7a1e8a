/*
 * Defines VideoErrorCode, whose numbers run from 0 to 3, and a message class with two ints. The
 * array built by case 3 ends with the enum's verifier, and forNumber maps stored numbers back to
 * constants.
 */
package c.d.b.a.g.a;

public final class VideoError extends
    un<VideoError, VideoError.Builder> implements co {
  public enum VideoErrorCode implements xn {
    VIDEO_ERROR_CODE_UNSPECIFIED(0),
    OPENGL_RENDERING_FAILED(1),
    CACHE_LOAD_FAILED(2),
    ANDROID_TARGET_API_TOO_LOW(3);

    /**
     * Built once, when the enum class initializes.
     */
    public static final yn<VideoErrorCode> VALUE_MAP = new st();

    @Override
    public final int u() {
      return this.number;
    }

    /**
     * Numbers 0 to 3 map to constants, while values such as 4 or -1 give null.
     */
    public static VideoErrorCode forNumber(int value) {
      switch (value) {
        case 0: return VIDEO_ERROR_CODE_UNSPECIFIED;
        case 1: return OPENGL_RENDERING_FAILED;
        case 2: return CACHE_LOAD_FAILED;
        case 3: return ANDROID_TARGET_API_TOO_LOW;
        default: return null;
      }
    }

    public static zn getVerifier() {
      return tt.a;
    }

    /**
     * Here it equals ordinal(), since the numbers 0 to 3 follow declaration order.
     */
    public final int number;

    VideoErrorCode(int value) {
      this.number = value;
    }
  }

  public static volatile ko<VideoError> PARSER;
  public static final VideoError DEFAULT_INSTANCE = new VideoError();
  public int zzamm;
  public int zzaqc;

  static {
    un.a(VideoError.class, DEFAULT_INSTANCE);
  }

  // Message operations: new instance, builder, schema, default instance, parser.
  @Override
  public final Object a(int method, Object arg0, Object arg1) {
    switch (ht.a[method - 1]) {
      case 1:
        return new VideoError();
      case 2:
        return new Builder(null);
      case 3:
        // VideoErrorCode.getVerifier() is called on every run of case 3, and its result is placed
        // last in the array.
        Object[] objects =
            new Object[] {
              "zzamm",
              "",
              VideoErrorCode.getVerifier(),
            };
        String info = "";
        return a(DEFAULT_INSTANCE, info, objects);
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        ko parser = PARSER;
        if (parser == null) {
          // The lock on VideoError.class, together with the second read of PARSER, ensures at most
          // one parser is stored even when first calls overlap.
          synchronized (VideoError.class) {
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
   * The cast is unchecked and holds when un.zze.g maps to case 5.
   */
  public static ko<VideoError> parser() {
    return (ko) DEFAULT_INSTANCE.a(un.zze.g, null, null);
  }

  public static VideoError getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      un.zza<VideoError, Builder> implements co {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * The null passed by case 2 is never read.
     */
    public Builder(ht unused) {
      this();
    }
  }
}
