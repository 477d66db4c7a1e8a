/*
 * Receives the completion of the zipped source race and hands the static
 * SourceResolver.lastResponse to the caller's listener; items and errors are ignored.
 */
package app.core;

import com.calnebex.mucize.model.ISource;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer instance to receive and propagate the first result received from the {@link SourceSubscription}
 */
public final class ResultObserver implements Observer<String> {

	public final ISource.SourceListener listener;

	public ResultObserver(ISource.SourceListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSubscribe(Disposable d) {

	}

	@Override
	public void onNext(String iSource) {

	}

	// completion: report the stored result
	@Override
	public void onComplete() {
		// Reads the shared static field, so a null here means no source found a URL, and a newer
		// query resets the value for every observer.
		listener.onResponse(SourceResolver.lastResponse);
	}

	@Override
	public void onError(Throwable e) {

	}
}
