// Stand-in for the ads SDK's rewarded video listener: a(b_2)=rewarded, o()=closed,
// a(int)=failed to load; ba(), f(), g(), i(), p() are its other events.
package c.d.b.a.a.g;

public interface d_2 {
    void a(b_2 reward);

    void o();

    void a(int errorCode);

    void ba();

    void f();

    void g();

    void i();

    void p();
}
