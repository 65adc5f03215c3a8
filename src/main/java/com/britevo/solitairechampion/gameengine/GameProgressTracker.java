/*
 * Counts moves and hints, records a win and starts and stops the TimeKeeper's clock. Every change
 * calls the listener, which the engine uses to refresh the status.
 */
package com.britevo.solitairechampion.gameengine;

import java.io.Serializable;

/**
 * Moves, hints and play time of one game. Each record tells the listener.
 */
final class GameProgressTracker implements ProgressInfo, Serializable {
	interface Listener {
		void onProgressChanged();
	}

	private final TimeKeeper timeKeeper;
	private int moves;
	private int hints;
	private boolean won;
	/**
	 * Transient, so a deserialized tracker has no listener until setListener is called again.
	 */
	private transient Listener listener;

	GameProgressTracker(TimeKeeper timeKeeper) {
		this.timeKeeper = timeKeeper;
	}

	void setListener(Listener listener) {
		this.listener = listener;
	}

	/** A won game's clock stays stopped. */
	void resume() {
		if (!won) {
			timeKeeper.start();
		}
	}

	void pause() {
		timeKeeper.stop();
	}

	void reset() {
		moves = 0;
		hints = 0;
		won = false;
		timeKeeper.reset();
		// Reset also notifies the listener, so a new deal is reported like any other change.
		changed();
	}

	void recordMove() {
		moves++;
		changed();
	}

	void recordHint() {
		hints++;
		changed();
	}

	void recordWin() {
		// won stays set until reset, which is what keeps resume from restarting the clock.
		won = true;
		timeKeeper.stop();
		changed();
	}

	private void changed() {
		if (listener != null) {
			listener.onProgressChanged();
		}
	}

	@Override
	public int getCount() {
		return moves;
	}

	@Override
	public int getHints() {
		return hints;
	}

	@Override
	public long getElapsedTime() {
		return timeKeeper.getElapsedTime();
	}
}
