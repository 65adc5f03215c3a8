/*
 * Handles one drag at a time. startDrag collects the touched card and every card after it,
 * remembering each one's offset from the finger. dragTo places them all at the new touch point
 * plus those offsets. drop finds the slot under the first card and lets the strategy accept or
 * refuse the move.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.Position;
import com.britevo.solitairechampion.graphics.Vector;
import com.britevo.solitairechampion.model.BoardElement;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.CardElement;
import com.britevo.solitairechampion.model.GameBoard;
import com.britevo.solitairechampion.model.GameModel;
import com.britevo.solitairechampion.model.PhysicalSlot;
import com.britevo.solitairechampion.model.Slot;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a card and the cards lying on it with the finger, and drops them on the slot below.
 */
final class CardDragger {
	private final GameModel model;
	private final GameBoard board;
	private final GameStrategy strategy;
	private final List<CardElement> elements = new ArrayList<CardElement>();
	private final List<Vector> offsets = new ArrayList<Vector>();

	CardDragger(GameModel model, GameBoard board, GameStrategy strategy) {
		this.model = model;
		this.board = board;
		this.strategy = strategy;
	}

	/**
	 * Clearing both lists lets a new drag replace an unfinished one; elements and offsets stay
	 * index-aligned.
	 */
	void startDrag(Card card, Position touch) {
		elements.clear();
		offsets.clear();
		for (; card != null; card = model.nextCard(card)) {
			CardElement element = card.getElement();
			elements.add(element);
			offsets.add(new Vector(touch, element.getPosition()));
			element.setDragged(true);
		}
	}

	void dragTo(int x, int y) {
		Position touch = new Position(x, y);
		for (int i = 0; i < elements.size(); i++) {
			elements.get(i).setPosition(new Position(touch, offsets.get(i)));
		}
	}

	/** The target is found while the cards are still dragged, so they never hide it. */
	boolean drop() {
		// Nothing to drop, as on a second drop after the lists were cleared, gives false.
		if (elements.isEmpty()) {
			return false;
		}
		CardElement first = elements.get(0);
		Position p = first.getPosition();
		// The target is sampled at the first card's centre with zero padding.
		BoardElement target = board.findElementAt(p.getX() + first.getWidth() / 2, p.getY() + first.getHeight() / 2, 0);
		for (CardElement element : elements) {
			element.setDragged(false);
		}
		elements.clear();
		// A hit card gives its slot, a bare board slot gives its model slot, and nothing gives
		// null, which isValidMove then judges.
		Slot slot = target instanceof CardElement ? ((CardElement) target).getCard().getSlot()
				: target instanceof PhysicalSlot ? ((PhysicalSlot) target).getSlot() : null;
		Card card = first.getCard();
		if (strategy.isValidMove(card, slot)) {
			strategy.moveCard(card, slot);
			return true;
		}
		// On a refused drop, the board is updated so the cards, still where they were let go, are
		// laid out again from the model.
		board.update();
		return false;
	}
}
