package com.britevo.solitairechampionhd.klondike;

import com.britevo.solitairechampion.gameengine.GameDefinition;
import com.britevo.solitairechampion.variant.KlondikeDefinition;

/**
 * Subclass of the shared GameActivity that differs only in the object built by
 * createGameDefinition().
 */
public class GameActivity extends com.britevo.solitairechampion.GameActivity {

	@Override
	protected final GameDefinition createGameDefinition() {
		return new KlondikeDefinition();
	}
}
