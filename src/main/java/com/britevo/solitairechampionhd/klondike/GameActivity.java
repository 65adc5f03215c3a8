package com.britevo.solitairechampionhd.klondike;

import com.britevo.solitairechampion.a.a;
import com.britevo.solitairechampion.gameengine.f;

/**
 * Subclass of the shared GameActivity that differs only in the object built by f().
 */
public class GameActivity extends com.britevo.solitairechampion.GameActivity {

	@Override
	protected final f f() {
		return new a();
	}
}
