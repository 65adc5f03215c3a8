/*
 * Hit-testing of the board: finds the element under a point, widened by padding.
 */
package com.britevo.solitairechampion.model;

public interface Board {
	BoardElement findElementAt(int x, int y, int padding);
}
