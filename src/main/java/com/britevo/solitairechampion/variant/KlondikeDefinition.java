/*
 * Gives the Klondike rules and the solitaire layout, creating a new instance of each on every
 * call.
 */
package com.britevo.solitairechampion.variant;

import com.britevo.solitairechampion.gameengine.BaseLayoutStrategy;
import com.britevo.solitairechampion.gameengine.GameDefinition;
import com.britevo.solitairechampion.gameengine.GameStrategy;
import com.britevo.solitairechampion.gamestrategies.KlondikeStrategy;
import com.britevo.solitairechampion.gamestrategies.SolitaireLayoutStrategy;

/**
 * Klondike.
 */
public final class KlondikeDefinition implements GameDefinition {
	@Override
	public GameStrategy createStrategy() {
		return new KlondikeStrategy();
	}

	@Override
	public BaseLayoutStrategy createLayoutStrategy() {
		return new SolitaireLayoutStrategy();
	}
}
