/*
 * Serializable display settings for a playlist, with colors and the background image kept as
 * unparsed strings.
 */
package com.calnebex.mucize.model;

import android.graphics.Typeface;

import java.io.Serializable;

public class PlaylistStyle implements Serializable {
	public String textColor;
	public float textSize;
	public String textStyle;
	public String bgColor, bgImage;
	public int height;

	public String getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	/**
	 * Maps textStyle to a Typeface constant: "bold" gives BOLD and "italic" gives ITALIC. Any
	 * other non-null string, "Bold" included, gives NORMAL, and a null textStyle makes the switch
	 * throw NullPointerException.
	 */
	public int getTextStyle() {
		switch (textStyle) {
			case "bold":
				return Typeface.BOLD;
			case "italic":
				return Typeface.ITALIC;
			default:
				return Typeface.NORMAL;
		}
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getBgImage() {
		return bgImage;
	}

	public int getHeight() {
		return height;
	}
}
