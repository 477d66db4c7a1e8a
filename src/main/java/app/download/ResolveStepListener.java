/*
 * Forwards the URL from ShiftedSource's download step, or null, straight to the listener held by
 * ConverterPageListener, ending the chain for already converted files.
 */
package app.download;

import com.calnebex.mucize.model.ISource;

/**
 * Callback listener passed to {@link ShiftedSource#download(ISource.SourceListener)} by the
 * {@link ConversionStatusListener} once the conversion is already completed on the server side.
 * The resulting mp3 URL is forwarded to the caller.
 */
public class ResolveStepListener implements ISource.SourceListener {

	public final ConversionStatusListener parent;

	public ResolveStepListener(ConversionStatusListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(String mp3Url) {
		parent.parent.listener.onResponse(mp3Url);
	}
}
