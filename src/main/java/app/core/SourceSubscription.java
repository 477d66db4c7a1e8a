/*
 * Starts one source's check when the Observable is subscribed, wiring a SourceResponseHandler that
 * pairs this source, the shared pending list and the emitter.
 */
package app.core;

import com.calnebex.mucize.model.ISource;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

/**
 * Observable object to check each source for availability of the song. Each source will be polled
 * individually and the first source to return the result will be considered a winner.
 */

public final class SourceSubscription implements ObservableOnSubscribe<String> {

	public final ISource source;
	/**
	 * Raw list shared by all three subscriptions of one query; removing an entry marks that source
	 * as having answered.
	 */
	public final ArrayList pending;

	public SourceSubscription(ISource source, ArrayList pending) {
		this.source = source;
		this.pending = pending;
	}

	@Override
	public void subscribe(ObservableEmitter<String> emitter) {
		source.check(new SourceResponseHandler(this, emitter));
	}
}
