/*
 * A mutable point in board pixels; translate changes it in place, so every holder of the same
 * instance sees the move.
 */
package com.britevo.solitairechampion.graphics;

public final class Position {
	private int x;
	private int y;

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Position(Position base, Vector offset) {
		this(base.x + offset.getX(), base.y + offset.getY());
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}
}
