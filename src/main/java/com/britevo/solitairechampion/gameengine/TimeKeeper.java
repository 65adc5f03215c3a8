/*
 * Measures play time with SystemClock.elapsedRealtime and keeps the total of finished runs in
 * elapsed. Only elapsed is serialized, so a deserialized keeper is stopped, and start resumes
 * counting from the saved total.
 */
package com.britevo.solitairechampion.gameengine;

import android.os.SystemClock;

import java.io.Serializable;

/**
 * A stopwatch. A loaded one is stopped.
 */
public class TimeKeeper implements Serializable {
	private long elapsed;
	private transient long startTime;
	private transient boolean running;

	public void start() {
		if (!running) {
			startTime = SystemClock.elapsedRealtime();
			running = true;
		}
	}

	public void stop() {
		elapsed = getElapsedTime();
		running = false;
	}

	/**
	 * Leaves the running flag as it was, so a running keeper counts on from zero.
	 */
	public void reset() {
		elapsed = 0;
		startTime = SystemClock.elapsedRealtime();
	}

	public long getElapsedTime() {
		return running ? elapsed + SystemClock.elapsedRealtime() - startTime : elapsed;
	}
}
