/*
 * Gson-mapped holder for one source id, which stays null when the response lacks it.
 */
package com.calnebex.mucize.model;

import com.google.gson.annotations.Expose;

public class SourceResult {
	@Expose
	public String sourceId;
	public String getSourceId() {
		return sourceId;
	}
}
