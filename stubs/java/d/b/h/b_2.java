// Stand-in for RxJava 2's Schedulers: b()=the io scheduler.
package d.b.h;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {

    private b_2() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }
}
