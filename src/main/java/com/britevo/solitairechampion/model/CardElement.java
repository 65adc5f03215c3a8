/*
 * Adds to a card's drawn element a home where the board lays it, plus flags for animation and
 * dragging. While either flag is set, GameBoard.update moves the home but leaves the drawn
 * position alone.
 */
package com.britevo.solitairechampion.model;

import com.britevo.solitairechampion.graphics.Position;

/**
 * A card on the board. The board gives it a home; animation and dragging take it away from there.
 */
public final class CardElement extends BoardElement {
	private final Card card;
	private Position home;
	private boolean moving;
	private boolean dragged;

	/**
	 * The home given here also serves as the starting position object.
	 */
	CardElement(Card card, Position home, int width, int height) {
		super(home, width, height);
		this.card = card;
		this.home = home;
	}

	public Card getCard() {
		return card;
	}

	public Position getHome() {
		return home;
	}

	void setHome(Position home) {
		this.home = home;
	}

	public boolean isMoving() {
		return moving;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public boolean isDragged() {
		return dragged;
	}

	public void setDragged(boolean dragged) {
		this.dragged = dragged;
	}
}
