/*
 * Read-only moves, hints and elapsed milliseconds, shown in the status line.
 */
package com.britevo.solitairechampion.gameengine;

public interface ProgressInfo {
	int getCount();
	int getHints();
	long getElapsedTime();
}
