/*
 * Calls the engine's refreshView each time the card animator reports that an animation has
 * finished.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.CardAnimator;

final class EngineAnimationListener implements CardAnimator.Listener {
	private final GameEngine engine;

	EngineAnimationListener(GameEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onAnimationFinished() {
		engine.refreshView();
	}
}
