package com.britevo.solitairechampion.gameengine;

/**
 * The definition of one game: its rules and its layout.
 */
public interface f {
	GameStrategy createStrategy();
	BaseLayoutStrategy createLayoutStrategy();
}
