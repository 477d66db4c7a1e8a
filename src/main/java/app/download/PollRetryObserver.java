package app.download;

import com.calnebex.mucize.model.ISource;

import d.b.f_2;
import d.b.j;
import d.b.b.b_2;

import java.util.concurrent.TimeUnit;

/**
 * Observer instance for the polling request from the downloader. Each progress event subscribes
 * again to the polling observable after one second.
 *
 * Once the polling has completed, "ok" is reported to the caller via {@link ISource.SourceListener}
 */
public class PollRetryObserver implements j {

	public final ShiftedSource manager;
	public final f_2 timer;
	public final ISource.SourceListener listener;

	public PollRetryObserver(ShiftedSource manager, f_2 timer, ISource.SourceListener listener) {
		this.manager = manager;
		this.timer = timer;
		this.listener = listener;
	}

	@Override
	public void a(b_2 d) {

	}

	@Override
	public void a(Object o) {
		timer
				.a(1L, TimeUnit.SECONDS)
				.a(this);
	}

	@Override
	public void a(Throwable e) {
		listener.onResponse(null);
	}

	@Override
	public void b() {
		listener.onResponse("ok");
	}
}
