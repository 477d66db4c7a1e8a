/*
 * Serializable value type for a playlist, with public fields and plain getters.
 */
package com.calnebex.mucize.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One playlist of the cloud backend: its id (asked for with fetchPlaylist) and its title.
 */
public class Playlist implements Serializable {

	@Expose
	public String id;
	@Expose
	public String title;

	public Playlist(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
