/*
 * Serializable base for response models, carrying a version string that stays null unless set.
 */
package com.calnebex.mucize.model;

import java.io.Serializable;

public abstract class Result implements Serializable {

	public String version = null;

	public String getVersion() {
		return version;
	}
}
