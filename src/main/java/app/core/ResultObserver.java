package app.core;

import com.calnebex.mucize.model.ISource;

import d.b.d_2;
import d.b.b.b_2;

/**
 * Observer instance to receive and propagate the first result received from the {@link SourceSubscription}
 */
public final class ResultObserver implements d_2<String> {

	public final ISource.SourceListener listener;

	public ResultObserver(ISource.SourceListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(b_2 d) {

	}

	@Override
	public void a(String iSource) {

	}

	// completion: report the stored result
	@Override
	public void b() {
		listener.onResponse(SourceResolver.lastResponse);
	}

	@Override
	public void a(Throwable e) {

	}
}
