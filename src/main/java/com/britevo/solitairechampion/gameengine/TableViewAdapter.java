/*
 * Passes each board call from a strategy straight to the TableController it wraps and holds no
 * state of its own, so calls such as beginBatch and endBatch reach the controller in exactly the
 * order the caller makes them.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.AnimationSpeed;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.Slot;

/**
 * The strategy's view of the table, handed on to the controller.
 */
final class TableViewAdapter implements BoardView {
	/**
	 * Every method forwards here with the same arguments and nothing in between, so a null
	 * controller fails at the first forwarded call.
	 */
	private final TableController table;

	TableViewAdapter(TableController table) {
		this.table = table;
	}

	@Override
	public Slot findSlotByName(String name) {
		return table.findSlot(name);
	}

	@Override
	public void beginBatch() {
		table.beginBatch();
	}

	@Override
	public void placeCard(Card card, Slot destination) {
		table.placeCard(card, destination);
	}

	@Override
	public void revealCard(Card card) {
		table.revealCard(card);
	}

	@Override
	public void hideCard(Card card) {
		table.hideCard(card);
	}

	@Override
	public void animateMove(Card card, Slot destination) {
		table.animateMove(card, destination);
	}

	@Override
	public void animateMoveAt(Card card, Slot destination, AnimationSpeed speed) {
		table.animateMoveAt(card, destination, speed);
	}

	@Override
	public void showAutoFinish() {
		table.showAutoFinish();
	}

	@Override
	public void showWin() {
		table.showWin();
	}

	@Override
	public void endBatch() {
		table.endBatch();
	}
}
