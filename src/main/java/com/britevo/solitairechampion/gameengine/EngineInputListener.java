/*
 * Calls the engine's onIdle each time the input controller finishes handling a touch.
 */
package com.britevo.solitairechampion.gameengine;

final class EngineInputListener implements InputController.Listener {
	private final GameEngine engine;

	EngineInputListener(GameEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onInput() {
		engine.onIdle();
	}
}
