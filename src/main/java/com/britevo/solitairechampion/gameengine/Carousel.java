/*
 * While open, the face-up cards of one downward-growing pile are moved from their home places into
 * a spread so the player can pick one. close puts every card back at its home. tryOpen starts it,
 * select and scrollTo follow the finger, and getSelectedCard reads the pick.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.Position;
import com.britevo.solitairechampion.model.BoardElement;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.CardElement;
import com.britevo.solitairechampion.model.GameBoard;
import com.britevo.solitairechampion.model.PhysicalSlot.Direction;
import com.britevo.solitairechampion.model.Slot;

import java.util.ArrayList;
import java.util.List;

/**
 * Spreads a pile's face-up cards half a card apart so that one of them can be picked out.
 */
final class Carousel {
	private final GameBoard board;
	private final List<CardElement> cards = new ArrayList<CardElement>();
	private Card selected;
	private Position selection;

	Carousel(GameBoard board) {
		this.board = board;
	}

	boolean tryOpen(int x, int y) {
		BoardElement element = board.findElementAt(x, y, 0);
		if (!(element instanceof CardElement)) {
			return false;
		}
		Slot slot = ((CardElement) element).getCard().getSlot();
		if (board.findSlot(slot.getName()).getDirection() != Direction.DOWN) {
			return false;
		}
		cards.clear();
		for (Card card : slot.getCards()) {
			if (card.isFaceUp()) {
				cards.add(card.getElement());
			}
		}
		if (cards.isEmpty()) {
			return false;
		}
		Position home = cards.get(0).getHome();
		for (int i = 0; i < cards.size(); i++) {
			CardElement card = cards.get(i);
			// Each card lies half a card height below the one before: with home y 400 and height
			// 120, they land at 400, 460 and 520.
			card.setPosition(new Position(home.getX(), home.getY() + i * card.getHeight() / 2));
		}
		// Clears any earlier pick so a new opening never reports a stale card.
		selected = null;
		return true;
	}

	boolean contains(int x, int y) {
		for (CardElement card : cards) {
			if (card.contains(x, y, 0)) {
				return true;
			}
		}
		return false;
	}

	/** The topmost spread card under the point. */
	void select(int x, int y) {
		selection = new Position(x, y);
		// Later cards are the top ones, so the search runs backwards; a miss leaves selected
		// unchanged, although selection still moves.
		for (int i = cards.size() - 1; i >= 0; i--) {
			if (cards.get(i).contains(x, y, 0)) {
				selected = cards.get(i).getCard();
				return;
			}
		}
	}

	void scrollTo(int y) {
		// Reuses the x of the last select; select must have run first, because selection is null
		// until then.
		select(selection.getX(), y);
	}

	Card getSelectedCard() {
		return selected;
	}

	Position getSelectionOffset() {
		return selection;
	}

	boolean isOpen() {
		return !cards.isEmpty();
	}

	void close() {
		for (CardElement card : cards) {
			Position home = card.getHome();
			card.setPosition(new Position(home.getX(), home.getY()));
		}
		// Emptying the list is what makes isOpen false.
		cards.clear();
	}
}
