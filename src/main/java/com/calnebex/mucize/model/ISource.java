/*
 * Contract for a source that checks and downloads, reporting string results through a listener.
 */
package com.calnebex.mucize.model;

public interface ISource {
	void check(SourceListener listener);
	void download(SourceListener listener);
	void stop();
	String getSourceName();
	interface SourceListener {
		void onResponse(String result);
	}
}
