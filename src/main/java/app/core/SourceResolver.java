package app.core;

import android.widget.TextView;

import app.download.CloudSource;
import app.download.DownloadSource;
import app.download.ShiftedSource;

import com.calnebex.mucize.model.ISource;
import com.calnebex.mucize.model.Song;

import d.b.f_2;

import java.util.ArrayList;

/**
 * This is the source invoker class which will start multiple sources simultaneously and report the
 * result of the {@link com.calnebex.mucize.model.ISource} instance which responded first.
 */

public abstract class SourceResolver {

	public static String lastResponse;

	/**
	 * Initiate the source querying process based on the {@link d.b.f_2#a} zip and wait for
	 * first result to be returned.
	 */
	public static void queryAllSources(CloudManager manager, Song song, TextView statusView, ISource.SourceListener listener) {
		lastResponse = null;
		ArrayList<ISource> sources = new ArrayList<>();
		sources.add(new ShiftedSource(song.getId(), manager, statusView));
		sources.add(new CloudSource(song.getId(), manager, statusView));
		sources.add(new DownloadSource(song.getId(), manager, statusView));
		ArrayList<f_2<String>> waits = new ArrayList<>();
		for (ISource source:sources)
			waits.add(f_2.a(new SourceSubscription(source, sources)).b(d.b.h.b_2.b()));
		f_2
				.a(waits, new NullCombiner())
				.a(d.b.a.b.b_2.a())
				.b()
				.a(new ResultObserver(listener));
	}
}
