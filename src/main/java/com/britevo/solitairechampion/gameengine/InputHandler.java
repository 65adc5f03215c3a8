/*
 * Implemented by the view-facing forwarder, the input controller and each mode's handler;
 * onTouchDown reports whether the press hit something.
 */
package com.britevo.solitairechampion.gameengine;

/**
 * Touches on the board. onTouchDown comes with the down point once the finger moves, then onDrag
 * until onRelease. A press lifted unmoved is a tap; one held unmoved is a long press.
 */
public interface InputHandler {
	boolean onTouchDown(int x, int y);
	void onDrag(int x, int y);
	void onRelease();
	void onTap(int x, int y);
	void onLongPress(int x, int y);
}
