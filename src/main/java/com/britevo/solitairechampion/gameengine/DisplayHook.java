/*
 * Receives the view's pixel size and the screen diagonal whenever the view resizes.
 */
package com.britevo.solitairechampion.gameengine;

public interface DisplayHook {
	/** scale is the screen's diagonal in inches. */
	void onSizeChanged(int width, int height, double scale);
}
