/*
 * Ignores taps and long presses; the first release returns the controller to DEFAULT mode.
 */
package com.britevo.solitairechampion.gameengine;

/**
 * Scroll mode: the board follows the finger from the touch-down point until release.
 */
final class ScrollHandler implements InputHandler {
	private final InputController controller;

	ScrollHandler(InputController controller) {
		this.controller = controller;
	}

	public boolean onTouchDown(int x, int y) {
		return false;
	}

	/** Keeps the board point first touched under the finger. */
	public void onDrag(int x, int y) {
		// With the touch-down at board y 300 and the finger now at board y 250, the board is
		// scrolled by 50.
		controller.board.scrollBy(controller.downY - y);
	}

	public void onRelease() {
		controller.setMode(InputController.Controller.DEFAULT);
	}

	public void onTap(int x, int y) {
	}

	public void onLongPress(int x, int y) {
	}
}
