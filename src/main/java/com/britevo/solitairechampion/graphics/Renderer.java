/*
 * Draws one frame onto the canvas it is given.
 */
package com.britevo.solitairechampion.graphics;

import android.graphics.Canvas;

public interface Renderer {
	void render(Canvas canvas);
}
