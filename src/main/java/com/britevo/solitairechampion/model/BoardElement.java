/*
 * Holds the position, size and highlight flag that slots and cards share. Anyone may replace the
 * position, but the size can be changed only from within the model package.
 */
package com.britevo.solitairechampion.model;

import com.britevo.solitairechampion.graphics.Position;

/**
 * Something drawn on the board at a position, with a size.
 */
public abstract class BoardElement {
	private Position position;
	private int width;
	private int height;
	private boolean highlighted;

	protected BoardElement(Position position, int width, int height) {
		this.position = position;
		this.width = width;
		this.height = height;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Padding widens the area on every side. */
	public boolean contains(int x, int y, int padding) {
		// The area is half-open on the right and bottom: at (10, 20), 100 by 140, with padding 5,
		// x must lie in 5 to 114 and y in 15 to 164.
		int left = position.getX() - padding;
		int top = position.getY() - padding;
		return x >= left && y >= top && x < left + width + 2 * padding && y < top + height + 2 * padding;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
}
