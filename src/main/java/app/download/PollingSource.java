package app.download;

import d.b.g_2;
import d.b.h_2;

import java.util.Map;

/**
 * Emitter class to handle the polling process of the server. Each poll request is started from this
 * observable object, so that errors can be reported to the caller. A stopped source reports an error
 * instead of polling.
 */
public class PollingSource implements h_2<String> {

	public final ShiftedSource manager;
	public final String url;
	public final Map headers;

	public PollingSource(ShiftedSource manager, String url, Map headers) {
		this.manager = manager;
		this.url = url;
		this.headers = headers;
	}

	@Override
	public void a(g_2<String> emitter) {
		if (manager.isStopped())
			emitter.a(new Throwable());
		else
			manager.getClient().download(url,
					new ProgressPollListener(this, emitter), headers);
	}
}
