// Stand-in for the enum map of AdFormatEvent.AdFormat: a(number) gives AdFormatEvent.AdFormat.forNumber(number).
package c.d.b.a.g.a;

final class it implements yn<AdFormatEvent.AdFormat> {
    @Override
    public AdFormatEvent.AdFormat a(int number) {
        return AdFormatEvent.AdFormat.forNumber(number);
    }
}
