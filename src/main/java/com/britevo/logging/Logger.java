/*
 * Wraps android.util.Log so each logger writes info messages tagged with the simple name of the
 * class it was created for.
 */
package com.britevo.logging;

import android.util.Log;

/**
 * Writes to the Android log under the class's simple name.
 */
public final class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(Class<?> type) {
		return new Logger(type.getSimpleName());
	}

	public void info(String message) {
		Log.i(tag, message);
	}
}
