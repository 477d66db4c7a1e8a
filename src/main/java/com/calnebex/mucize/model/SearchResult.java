/*
 * Search response holding the found songs under veriler, a list that starts empty so addResult can
 * append at once.
 */
package com.calnebex.mucize.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SearchResult extends Result {

	@Expose
	public ArrayList<Song> veriler;

	public SearchResult() {
		veriler = new ArrayList<>();
	}

	public ArrayList<Song> getVeriler() {
		return veriler;
	}

	public void addResult(Song song) {
		veriler.add(song);
	}
}
