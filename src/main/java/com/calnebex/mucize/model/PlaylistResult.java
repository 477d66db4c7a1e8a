/*
 * Gson-mapped playlist response: a type, an id, a display style and the playlists under veriler,
 * plus the version inherited from Result.
 */
package com.calnebex.mucize.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PlaylistResult extends Result {

	@Expose
	public String type;
	@Expose
	public String id;
	@Expose
	public PlaylistStyle style;
	@Expose
	public ArrayList<Playlist> veriler;

	public String getType() {
		return type;
	}

	public ArrayList<Playlist> getVeriler() {
		return veriler;
	}

	public PlaylistStyle getStyle() {
		return style;
	}

	public String getId() {
		return id;
	}
}
