/*
 * Receives the polling outcome for ShiftedSource. On exactly "ok" it asks the source to download
 * with a ForwardingListener; any other status, or null, goes to the source listener as null.
 */
package app.download;

import com.calnebex.mucize.model.ISource;

/**
 * Callback listener invoked by the {@link ConversionStatusListener} to confirm a successful
 * conversion operation at the server side. If the conversion has been successful, a download invocation
 * is made on the {@link ShiftedSource#download(ISource.SourceListener)} method.
 */
public class DownloadStatusListener implements ISource.SourceListener {

	public final ConversionStatusListener parent;

	public DownloadStatusListener(ConversionStatusListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(String status) {
		if (status != null) {
			// The comparison is exact and case-sensitive.
			if (status.equals("ok"))
				parent.parent.resolver.download(new ForwardingListener(this));
			else
				parent.parent.listener.onResponse(null);
		} else
			parent.parent.listener.onResponse(null);
	}
}
