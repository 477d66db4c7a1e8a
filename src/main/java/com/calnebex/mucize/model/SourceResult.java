package com.calnebex.mucize.model;

import c.d.d.a.Expose;

public class SourceResult {
	@Expose
	public String sourceId;
	public String getSourceId() {
		return sourceId;
	}
}
