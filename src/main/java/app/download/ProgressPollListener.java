/*
 * Parses one poll reply and records the progress and server index on the source. Polling ends
 * either when progress reaches 3 with no error, or after more than 30 unfinished polls.
 */
package app.download;

import app.core.CloudManager;

import com.calnebex.mucize.R;

import io.reactivex.ObservableEmitter;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * The polling callback for the conversion progress. Completes the emitter once the conversion has
 * finished or after too many polls, otherwise emits a progress event so that polling continues.
 */
public class ProgressPollListener implements CloudManager.CloudManagerDownloadListener {

	public final PollingSource parent;
	public final ObservableEmitter emitter;

	public ProgressPollListener(PollingSource parent, ObservableEmitter emitter) {
		this.parent = parent;
		this.emitter = emitter;
	}

	@Override
	public void onDownloadResult(Response response, String downloadPollResult) {
		// Strips a fixed 41-character prefix and the last character; a shorter reply throws and
		// becomes an error.
		String json = downloadPollResult.substring(41);
		json = json.substring(0, json.length()-1);
		try {
			JSONObject progressJson= new JSONObject(json);

			parent.manager.setSessionId(Integer.parseInt(progressJson.getString("progress")));
			parent.manager.setServerIndex(Integer.parseInt(progressJson.getString("sid")));

			if(parent.manager.getSessionId() == 3 && progressJson.getString("error").isEmpty())
				emitter.onComplete();

			else {
				parent.manager.nextPollCount();

				// The 31st unfinished poll completes, so with a one-second delay between polls,
				// polling lasts at least about 30 seconds.
				if (parent.manager.getPollCount() > 30)
					emitter.onComplete();

				if (parent.manager.getStatusView() != null)
					parent.manager.getStatusView().setText(R.string.downloadMayTakeTime);

				emitter.onNext("progress");
			}
		} catch (Exception ex) {
			// Parse, key and number errors all end polling as an error instead of retrying.
			emitter.tryOnError(ex);
		}
	}

	@Override
	public void onFailure(boolean mayHaveStarted) {
		emitter.tryOnError(null);
	}
}
