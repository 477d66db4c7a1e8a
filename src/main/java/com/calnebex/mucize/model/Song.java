/*
 * Serializable song record keyed by videoid, holding title, artist, duration and image fields. It
 * also carries a local path and a Bitmap thumbnail that Java serialization skips.
 */
package com.calnebex.mucize.model;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.io.Serializable;

public class Song implements Serializable, Comparable {

	public String videoid, videoresim, videoisim, artist, duration;
	/**
	 * Transient, so a serialized and restored Song has path and thumbnail set to null.
	 */
	public transient String path;
	public transient Bitmap thumbnail;

	public Song(String videoid, String videoisim, String artist, String duration, String resim) {
		this.videoid = videoid;
		this.videoisim = videoisim;
		this.artist = artist;
		this.duration = duration;
		videoresim = resim;
	}

	/**
	 * Here the image comes before the duration, unlike the five-argument form, and artist stays
	 * null.
	 */
	public Song(String videoid, String videoisim, String resim, String duration) {
		this.videoid = videoid;
		this.videoisim = videoisim;
		videoresim = resim;
		this.duration = duration;
	}

	public String getId() {
		return videoid;
	}

	public void setId(String videoid) {
		this.videoid = videoid;
	}

	public String getTitle() {
		return videoisim;
	}

	public void setTitle(String videoisim) {
		this.videoisim = videoisim;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	@Override
	public String toString() {
		return "Title: " + getTitle();
	}

	/**
	 * Built from videoid alone, so it follows any change made through setId.
	 */
	public String getThumbnailUrl() {
		return "https://i.ytimg.com/vi/" + videoid + "/default.jpg";
	}

	public void setThumbnailUrl(String videoresim) {
		this.videoresim = videoresim;
	}

	public String getArtist() {
		return artist;
	}

	public Bitmap getThumbnail() { return thumbnail; }

	public void setThumbnail(Bitmap resim) {
		thumbnail = resim;
	}

	@Override
	public int compareTo(@NonNull Object another) {
		return getTitle().compareTo(((Song) another).getTitle());
	}

	public String getPath() {
		return path;
	}

	public void setPath(String yol) {
		path = yol;
	}
}
