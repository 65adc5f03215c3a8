/*
 * Each call reads engine.inputController afresh and forwards the arguments and result unchanged.
 * The view can therefore keep this one object while the controller behind it changes.
 */
package com.britevo.solitairechampion.gameengine;

/**
 * Hands touches to the engine's current input controller, which a restart replaces.
 */
final class EngineInputHandler implements InputHandler {
	private final GameEngine engine;

	EngineInputHandler(GameEngine engine) {
		this.engine = engine;
	}

	@Override
	public boolean onTouchDown(int x, int y) {
		return engine.inputController.onTouchDown(x, y);
	}

	@Override
	public void onDrag(int x, int y) {
		engine.inputController.onDrag(x, y);
	}

	@Override
	public void onRelease() {
		engine.inputController.onRelease();
	}

	@Override
	public void onTap(int x, int y) {
		engine.inputController.onTap(x, y);
	}

	@Override
	public void onLongPress(int x, int y) {
		engine.inputController.onLongPress(x, y);
	}
}
