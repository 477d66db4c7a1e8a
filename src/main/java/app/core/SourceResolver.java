/*
 * Races three sources for a song's audio URL. Each check runs inside its own Observable on the io
 * scheduler, and all three share one pending list. zip completes as soon as the first of them
 * completes. The winning URL is parked in the static lastResponse before that completion, and
 * ResultObserver reads it on the main thread.
 */
package app.core;

import android.widget.TextView;

import app.download.CloudSource;
import app.download.DownloadSource;
import app.download.ShiftedSource;

import com.calnebex.mucize.model.ISource;
import com.calnebex.mucize.model.Song;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * This is the source invoker class which will start multiple sources simultaneously and report the
 * result of the {@link com.calnebex.mucize.model.ISource} instance which responded first.
 */

public abstract class SourceResolver {

	/**
	 * Shared by all queries and cleared at the start of each, so overlapping queries overwrite
	 * each other's result.
	 */
	public static String lastResponse;

	/**
	 * Initiate the source querying process based on {@link Observable#zip} and wait for
	 * first result to be returned.
	 */
	public static void queryAllSources(CloudManager manager, Song song, TextView statusView, ISource.SourceListener listener) {
		lastResponse = null;
		ArrayList<ISource> sources = new ArrayList<>();
		sources.add(new ShiftedSource(song.getId(), manager, statusView));
		sources.add(new CloudSource(song.getId(), manager, statusView));
		sources.add(new DownloadSource(song.getId(), manager, statusView));
		ArrayList<Observable<String>> waits = new ArrayList<>();
		// Every subscription gets the same list, which its SourceResponseHandler uses to tell
		// whether its source is still in the race.
		for (ISource source:sources)
			waits.add(Observable.create(new SourceSubscription(source, sources)).subscribeOn(Schedulers.io()));
		Observable
				.zip(waits, new NullCombiner())
				.observeOn(AndroidSchedulers.mainThread())
				.hide()
				.subscribe(new ResultObserver(listener));
	}
}
