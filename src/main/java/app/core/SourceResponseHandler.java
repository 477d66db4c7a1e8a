/*
 * Handles one source's answer in the race. A non-null URL stops every other pending source,
 * empties the shared list, stores the URL and completes. A null answer completes only when it came
 * from the last source left; for example, three nulls complete on the third.
 */
package app.core;

import com.calnebex.mucize.model.ISource;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;

/**
 * Listener to receive the result of download performed from downloader classes. The caller will be notified
 * using the {@link ObservableEmitter} instance. The first non-null result received by this listener stops the
 * other pending sources and completes the emitter.
 */
public class SourceResponseHandler implements ISource.SourceListener {

	public final SourceSubscription owner;
	public final ObservableEmitter emitter;

	public SourceResponseHandler(SourceSubscription owner, ObservableEmitter emitter) {
		this.owner = owner;
		this.emitter = emitter;
	}

	@Override
	public void onResponse(String mp3Url) {
		// Only a pending source answers: a stopped one's late answer belongs to a lookup that is over.
		if (!owner.pending.remove(owner.source))
			return;
		if (mp3Url != null) {
			for (ISource source:(ArrayList<ISource>) owner.pending)
				if (source != owner.source)
					source.stop();
			owner.pending.clear();
			// Stored before onComplete so that ResultObserver finds it when the zip completes.
			SourceResolver.lastResponse = mp3Url;
			emitter.onComplete();
		} else if (owner.pending.isEmpty())
			emitter.onComplete();
	}
}
