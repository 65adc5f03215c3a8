/*
 * Hands each view size change to the engine's table controller, which rebuilds the layout.
 */
package com.britevo.solitairechampion.gameengine;

final class EngineDisplayHook implements DisplayHook {
	private final GameEngine engine;

	EngineDisplayHook(GameEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onSizeChanged(int width, int height, double scale) {
		engine.table.layout(width, height, scale);
	}
}
