/*
 * One suggestion from the strategy's getHint. TableController.findHint highlights the card, then
 * either the empty slot's board place or the slot's top card.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.Slot;

/**
 * A suggested move: the card and where it goes (null: turn it over). A hint that pairs it with a
 * second move it makes possible shows the first.
 */
public final class Move {
	private final Card card;
	private final Slot slot;

	public Move(Card card, Slot slot) {
		this.card = card;
		this.slot = slot;
	}

	public Move(Card card, Slot slot, Card nextCard, Slot nextSlot) {
		this(card, slot);
	}

	public Card getCard() {
		return card;
	}

	public Slot getSlot() {
		return slot;
	}
}
