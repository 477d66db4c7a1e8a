/*
 * Holds the state of one conversion for the helper objects (ConverterPageListener, Mp3UrlCheck,
 * PollingSource, PollRetryObserver), which are handed this object and its setters. check loads the
 * converter page. fileId, serverIndex and sessionId must be set before pollProgress and download
 * run, because both build their addresses from these fields. stop only sets a flag, which
 * isStopped exposes.
 */
package app.download;

import android.widget.TextView;

import app.config.ServerConfig;
import app.core.AppUtils;
import app.core.CloudManager;

import com.calnebex.mucize.model.ISource;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Source that resolves the mp3 URL through a second converter on {@link #getHosts()}. Its page
 * names a script "ytmp3.js?k=KEY&=..." whose KEY has every character moved one code up;
 * {@link #shiftChars(String)} moves them back. check.php (on "x" + the first host) starts the
 * conversion, progress.php reports it until done, and the converted file is checked on the host
 * the answers' "sid" points at.
 */
public class ShiftedSource implements ISource {

	public final String videoId;
	public final CloudManager client;
	public final TextView statusView;
	public boolean stopped;
	public String fileId;
	public int serverIndex;
	public int sessionId;
	public int pollCount;

	public ShiftedSource(String videoId, CloudManager client, TextView statusView) {
		this.videoId = videoId;
		this.client = client;
		this.statusView = statusView;
	}

	@Override
	public void check(ISource.SourceListener listener) {
		client.download(getRefererPrefix(), new ConverterPageListener(this, listener), null);
	}

	/**
	 * Checks the converted file: https://HOST[serverIndex]/FILE_ID/VIDEO_ID.mp3 must answer audio/mpeg.
	 */
	@Override
	public void download(ISource.SourceListener listener) {
		// serverIndex picks the entry of getHosts; an index past the end of the list throws
		// ArrayIndexOutOfBoundsException.
		String url = "https://" + getHosts()[serverIndex] + "/" + fileId + "/" + videoId + ".mp3";
		// The converter page goes along as Referer.
		client.fetchHeaders(url, new Mp3UrlCheck(this, listener, url), refererHeaders());
	}

	/**
	 * Polls progress.php once a second until the conversion is done; "ok" then goes to the listener.
	 */
	public void pollProgress(ISource.SourceListener listener) {
		long time = new Date().getTime();
		// time and time + 1 both come from the clock when pollProgress is called, so each poll
		// address is new. The host is "x" plus the first host.
		String url = "https://x" + getHosts()[0] + "/progress.php?callback=jQuery33101196142865239855_" + time + "&id=" + fileId + "&_=" + (time + 1);
		// PollRetryObserver gets both the listener and the Observable itself.
		Observable timer = Observable.create(new PollingSource(this, url, refererHeaders()));
		timer.subscribe(new PollRetryObserver(this, timer, listener));
	}

	public Map<String, String> refererHeaders() {
		Map<String, String> headers = new HashMap<>();
		// A new map on each call, so a caller may change it freely.
		headers.put("Referer", getRefererPrefix());
		return headers;
	}

	@Override
	public void stop() {
		stopped = true;
	}

	public boolean isStopped() {
		return stopped;
	}

	@Override
	public String getSourceName() {
		return getClass().getName();
	}

	public String shiftChars(String shifted) {
		StringBuilder key = new StringBuilder();
		// Subtracts one from each UTF-16 char, so "Lfz" becomes "Key".
		for (char c : shifted.toCharArray())
			key.append((char) (c - 1));
		return key.toString();
	}

	public String[] getHosts() {
		// The split does not trim, so spaces in the property become part of the host names.
		return AppUtils.decryptString(ServerConfig.SHIFTED_HOSTS).split(",");
	}

	public String getFileName() {
		return videoId;
	}

	public String getRefererPrefix() {
		// Always the first host, with a trailing "/".
		return "https://" + getHosts()[0] + "/";
	}

	public CloudManager getClient() {
		return client;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setServerIndex(int serverIndex) {
		this.serverIndex = serverIndex;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void nextPollCount() {
		pollCount++;
	}

	public int getPollCount() {
		return pollCount;
	}

	public TextView getStatusView() {
		return statusView;
	}
}
