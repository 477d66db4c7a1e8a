// Stand-in for the verifier of VideoError.VideoErrorCode: a(number) says whether VideoError.VideoErrorCode has that number.
package c.d.b.a.g.a;

final class tt implements zn {
    static final zn a = new tt();

    @Override
    public boolean a(int number) {
        return VideoError.VideoErrorCode.forNumber(number) != null;
    }
}
