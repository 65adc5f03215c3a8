package com.britevo.solitairechampion.a;

import com.britevo.solitairechampion.gameengine.BaseLayoutStrategy;
import com.britevo.solitairechampion.gameengine.GameStrategy;
import com.britevo.solitairechampion.gameengine.f;
import com.britevo.solitairechampion.gamestrategies.KlondikeStrategy;
import com.britevo.solitairechampion.gamestrategies.SolitaireLayoutStrategy;

/**
 * Klondike.
 */
public final class a implements f {
	@Override
	public GameStrategy createStrategy() {
		return new KlondikeStrategy();
	}

	@Override
	public BaseLayoutStrategy createLayoutStrategy() {
		return new SolitaireLayoutStrategy();
	}
}
