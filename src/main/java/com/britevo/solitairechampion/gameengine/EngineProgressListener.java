/*
 * On each progress change, has the engine check milestones first, then asks the move tracker to
 * refresh.
 */
package com.britevo.solitairechampion.gameengine;

final class EngineProgressListener implements GameProgressTracker.Listener {
	private final GameEngine engine;

	EngineProgressListener(GameEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onProgressChanged() {
		engine.checkMilestone();
		engine.moveTracker.refresh();
	}
}
