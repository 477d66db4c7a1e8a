// Stand-in for the enum map of VideoError.VideoErrorCode: a(number) gives VideoError.VideoErrorCode.forNumber(number).
package c.d.b.a.g.a;

final class st implements yn<VideoError.VideoErrorCode> {
    @Override
    public VideoError.VideoErrorCode a(int number) {
        return VideoError.VideoErrorCode.forNumber(number);
    }
}
