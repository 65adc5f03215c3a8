/*
 * An immutable rectangle given by its top-left origin and size; the second constructor fixes x at
 * 0 and takes only the top.
 */
package com.britevo.solitairechampion.graphics;

public final class SlotBounds {
	private final Position origin;
	private final int width;
	private final int height;

	public SlotBounds(Position origin, int width, int height) {
		this.origin = origin;
		this.width = width;
		this.height = height;
	}

	public SlotBounds(int top, int width, int height) {
		this(new Position(0, top), width, height);
	}

	public Position getOrigin() {
		return origin;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
