// Stand-in for the ads SDK's reward item: what a watched rewarded ad grants (the app reads none of
// its fields).
package c.d.b.a.a.g;

public final class b_2 {
}
