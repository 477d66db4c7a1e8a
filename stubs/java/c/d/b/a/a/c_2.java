// Stand-in for the ads SDK's AdRequest: built with c_2.Builder().a().
package c.d.b.a.a;

public final class c_2 {

    private c_2() {
    }

    public static final class Builder {
        /** build */
        public c_2 a() {
            return new c_2();
        }
    }
}
