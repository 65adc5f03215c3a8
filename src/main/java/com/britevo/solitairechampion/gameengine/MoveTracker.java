/*
 * Implemented by GameActivity; refresh runs after each progress change.
 */
package com.britevo.solitairechampion.gameengine;

/**
 * Shows the game's progress to the player.
 */
public interface MoveTracker {
	void refresh();
	String getStatus();
}
