// Stand-in for jsoup's Element (and Document, which is an element) under its shrunk name:
// f(id)=getElementById, a(name)=attr; it wraps org.jsoup.nodes.Element.
package g.a.c;

import org.jsoup.nodes.Element;

public final class o {

    private final Element element;

    public o(Element element) {
        this.element = element;
    }

    /** getElementById: null when there is none. */
    public o f(String id) {
        Element found = element.getElementById(id);
        return found == null ? null : new o(found);
    }

    /** attr */
    public String a(String name) {
        return element.attr(name);
    }
}
