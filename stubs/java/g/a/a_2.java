// Stand-in for jsoup's Jsoup under its shrunk name: a(html)=parse.
package g.a;

import g.a.c.o;

import org.jsoup.Jsoup;

public final class a_2 {

    private a_2() {
    }

    public static o a(String html) {
        return new o(Jsoup.parse(html));
    }
}
