// Stand-in for RxJava 2's Disposable under its shrunk name.
package d.b.b;

import io.reactivex.disposables.Disposable;

public interface b_2 extends Disposable {
}
