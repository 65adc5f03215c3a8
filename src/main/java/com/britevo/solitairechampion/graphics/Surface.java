/*
 * Supplies resources through the context and a way to ask for another frame.
 */
package com.britevo.solitairechampion.graphics;

import android.content.Context;

/**
 * Where the board is drawn; an android View fills both calls.
 */
public interface Surface {
	Context getContext();
	void invalidate();
}
