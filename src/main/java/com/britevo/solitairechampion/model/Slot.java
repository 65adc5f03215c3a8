/*
 * Keeps a slot's cards in a list that only the model package edits; readers get the top card, the
 * size, index access or a read-only view.
 */
package com.britevo.solitairechampion.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named place on the table holding cards, bottom first.
 */
public final class Slot {
	private final String name;
	final ArrayList<Card> cards = new ArrayList<Card>();

	Slot(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Card getTop() {
		return cards.isEmpty() ? null : cards.get(cards.size() - 1);
	}

	public boolean isEmpty() {
		return cards.isEmpty();
	}

	public int size() {
		return cards.size();
	}

	public Card getCardAt(int index) {
		return cards.get(index);
	}

	public List<Card> getCards() {
		// The view is live, so it shows later changes to the pile.
		return Collections.unmodifiableList(cards);
	}
}
