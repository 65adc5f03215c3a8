package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.Slot;

/**
 * A suggested move: the card and where it goes (null: turn it over), and optionally a second
 * move that the first makes possible.
 */
public final class Move {
	private final Card card;
	private final Slot slot;
	private final Card nextCard;
	private final Slot nextSlot;

	public Move(Card card, Slot slot) {
		this(card, slot, null, null);
	}

	public Move(Card card, Slot slot, Card nextCard, Slot nextSlot) {
		this.card = card;
		this.slot = slot;
		this.nextCard = nextCard;
		this.nextSlot = nextSlot;
	}

	public Card getCard() {
		return card;
	}

	public Slot getSlot() {
		return slot;
	}
}
