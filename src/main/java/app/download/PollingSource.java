/*
 * Performs one progress poll per subscription through the source's client, handing the reply to
 * ProgressPollListener together with this emitter.
 */
package app.download;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

/**
 * Emitter class to handle the polling process of the server. Each poll request is started from this
 * observable object, so that errors can be reported to the caller. A stopped source reports an error
 * instead of polling.
 */
public class PollingSource implements ObservableOnSubscribe<String> {

	public final ShiftedSource manager;
	public final String url;
	public final Map headers;

	public PollingSource(ShiftedSource manager, String url, Map headers) {
		this.manager = manager;
		this.url = url;
		this.headers = headers;
	}

	@Override
	public void subscribe(ObservableEmitter<String> emitter) {
		// tryOnError drops the error instead of throwing when the emitter has already terminated.
		if (manager.isStopped())
			emitter.tryOnError(new Throwable());
		else
			manager.getClient().download(url,
					new ProgressPollListener(this, emitter), headers);
	}
}
