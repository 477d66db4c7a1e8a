/*
 * Drives the polling loop. Each progress item schedules a fresh subscription to the poll
 * observable one second later on the main thread. Completion reports "ok" and any error reports
 * null.
 */
package app.download;

import com.calnebex.mucize.model.ISource;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Observer instance for the polling request from the downloader. Each progress event subscribes
 * again to the polling observable after one second.
 *
 * Once the polling has completed, "ok" is reported to the caller via {@link ISource.SourceListener}
 */
public class PollRetryObserver implements Observer {

	public final ShiftedSource manager;
	public final Observable timer;
	public final ISource.SourceListener listener;

	public PollRetryObserver(ShiftedSource manager, Observable timer, ISource.SourceListener listener) {
		this.manager = manager;
		this.timer = timer;
		this.listener = listener;
	}

	@Override
	public void onSubscribe(Disposable d) {

	}

	@Override
	public void onNext(Object o) {
		// Subscribes itself again, so every later poll reports to this same observer; polling ends
		// only when the observable completes or errors.
		timer
				.delaySubscription(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
				.subscribe(this);
	}

	@Override
	public void onError(Throwable e) {
		listener.onResponse(null);
	}

	@Override
	public void onComplete() {
		listener.onResponse("ok");
	}
}
