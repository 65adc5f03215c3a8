/*
 * Holds two card animation durations in milliseconds; FAST takes half as long as SLOW.
 */
package com.britevo.solitairechampion.graphics;

public enum AnimationSpeed {
	SLOW(300), FAST(150);

	private final long duration;

	AnimationSpeed(long duration) {
		this.duration = duration;
	}

	/** Milliseconds a card takes to reach its place. */
	public long getDuration() {
		return duration;
	}
}
