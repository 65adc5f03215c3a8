/*
 * Covers slot lookup, moves, flips and transactions, plus named properties with defaults, as the
 * game rules use them; GameModel implements it.
 */
package com.britevo.solitairechampion.model;

/**
 * The cards on the table, as the rules see them.
 */
public interface TableModel {
	Slot findSlot(String name);
	Slot slotOf(Card card);
	/** The card lying on this one, or null. */
	Card nextCard(Card card);

	void flip(Card card);
	/** Takes the card off its slot and puts it on top of the other. */
	void place(Card card, Slot slot);
	void clear(Slot slot);

	/**
	 * GameModel nests these, and each begin must be closed by exactly one commit or cancel.
	 */
	void beginTransaction();
	void commitTransaction();
	void cancelTransaction();

	Object getProperty(String name, Object defaultValue);
	void setProperty(String name, Object value);
}
