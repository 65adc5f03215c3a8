/*
 * Plays a 150-millisecond beep on the system stream, at volume 80 of 100, when a move is rejected.
 */
package com.britevo.solitairechampion.gameengine;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Sounds that tell the player about a move.
 */
final class Feedback {
	private final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, 80);

	Feedback() {
	}

	void onInvalidMove() {
		tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
	}
}
