// Stand-in for the ads SDK's reward item: what a watched rewarded ad grants.
package c.d.b.a.a.g;

public final class b_2 {

    public final String type;
    public final int amount;

    public b_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
