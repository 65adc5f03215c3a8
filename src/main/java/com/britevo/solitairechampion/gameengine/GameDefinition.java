/*
 * Supplies the rules and layout strategies that GameActivity builds its engine from.
 */
package com.britevo.solitairechampion.gameengine;

/**
 * The definition of one game: its rules and its layout.
 */
public interface GameDefinition {
	GameStrategy createStrategy();
	BaseLayoutStrategy createLayoutStrategy();
}
