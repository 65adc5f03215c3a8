/*
 * Reads and writes two boolean settings, both false by default, in a private shared-preferences
 * file; the setters use apply, which writes to disk in the background.
 */
package com.britevo.solitairechampion.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's settings.
 */
public final class Preferences {
	private static final String AUTO_PLAY = "auto_play";
	private static final String RESERVE_LEFT = "reserve_left";
	private final SharedPreferences preferences;

	public Preferences(Context context) {
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public boolean isAutoPlay() {
		return preferences.getBoolean(AUTO_PLAY, false);
	}

	public void setAutoPlay(boolean autoPlay) {
		preferences.edit().putBoolean(AUTO_PLAY, autoPlay).apply();
	}

	public boolean isReserveLeft() {
		return preferences.getBoolean(RESERVE_LEFT, false);
	}

	public void setReserveLeft(boolean reserveLeft) {
		preferences.edit().putBoolean(RESERVE_LEFT, reserveLeft).apply();
	}
}
