// Stand-in for the verifier of AdFormatEvent.AdFormat: a(number) says whether AdFormatEvent.AdFormat has that number.
package c.d.b.a.g.a;

final class jt implements zn {
    static final zn a_3 = new jt();

    @Override
    public boolean a(int number) {
        return AdFormatEvent.AdFormat.forNumber(number) != null;
    }
}
