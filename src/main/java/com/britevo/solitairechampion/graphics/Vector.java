/*
 * An immutable offset: Position(a, new Vector(a, b)) has b's coordinates, since the constructors
 * subtract and add each coordinate.
 */
package com.britevo.solitairechampion.graphics;

public final class Vector {
	private final int x;
	private final int y;

	public Vector(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The offset that leads from one position to the other.
	 */
	public Vector(Position from, Position to) {
		this(to.getX() - from.getX(), to.getY() - from.getY());
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
