/*
 * Implements Klondike rules over a table model and a board view. The seven tableau piles, four
 * foundations, stock and waste are looked up by name and cached. Deal and redeal fill them, and
 * moves are checked, then handed to the view for placement or animation. Slot checks compare
 * against the cached lists by identity, so refreshSlots must run after the model is bound.
 * moveCard, autoMoveToFoundation and autoFinish each end in updateAutoMoves, which detects a win
 * or offers auto-finish.
 */
package com.britevo.solitairechampion.gamestrategies;

import com.britevo.solitairechampion.gameengine.BoardView;
import com.britevo.solitairechampion.gameengine.GameStrategy;
import com.britevo.solitairechampion.gameengine.Move;
import com.britevo.solitairechampion.graphics.AnimationSpeed;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.Card.Rank;
import com.britevo.solitairechampion.model.Card.RankOrder;
import com.britevo.solitairechampion.model.Slot;
import com.britevo.solitairechampion.model.TableModel;

import java.util.ArrayList;

public class KlondikeStrategy implements GameStrategy {
	private TableModel table;
	private BoardView view;
	ArrayList<Slot> tableauPiles;
	ArrayList<Slot> foundations;
	Slot stock;
	Slot waste;

	private boolean autoMoveEnabled;
	private HintFinder hintFinder = new HintFinder(this);

	public KlondikeStrategy() {
		this.tableauPiles = new ArrayList<Slot>();
		this.foundations = new ArrayList<Slot>();
		autoMoveEnabled = false;
	}

	@Override
	public void setView(BoardView view) {
		this.view = view;
	}

	@Override
	public void bindModel(TableModel tableModel) {
		// The view must be set before this runs. Each named slot is requested from the view
		// without keeping the result, and the cached slots are filled by refreshSlots.
		table = tableModel;

		for (int i=0; i<7; ++i) {
			view.findSlotByName("pile" + (i+1));
		}
		for (int i=0; i<4; ++i) {
			view.findSlotByName("foundation" + (i+1));
		}
		view.findSlotByName("closed_reserve");
		view.findSlotByName("reserve");
	}

	@Override
	public void refreshSlots() {
		tableauPiles.clear();
		foundations.clear();
		stock = waste = null;

		for (int i=0; i<7; ++i) {
			Slot tableauPile = table.findSlot("pile" + (i+1));
			tableauPiles.add(tableauPile);
		}
		for (int i=0; i<4; ++i) {
			Slot foundation = table.findSlot("foundation" + (i+1));
			foundations.add(foundation);
		}
		stock = table.findSlot("closed_reserve");
		waste = table.findSlot("reserve");
	}

	@Override
	public void deal() {
		refreshSlots();

		//assign cards to slots
		CardsShuffler deck = CardsShuffler.createStandardDeck();
		deck.reshuffle();

		view.beginBatch();
		// Pile i receives i+1 cards and all but its last are flipped: pile1 gets 1 card, pile7
		// gets 7, 28 in all. Every remaining card goes to the stock flipped.
		for (int i=0; i < 7; ++i) {
			Slot pile = table.findSlot("pile" + (i+1));
			for (int j=0; j < i+1; ++j) {
				Card card = deck.drawCard();
				if (j < i) {
					table.flip(card);
				}
				table.place(card, pile);
			}
		}
		Card card = deck.drawCard();
		while (card != null) {
			table.flip(card);
			table.place(card, stock);
			card = deck.drawCard();
		}
		view.endBatch();
	}

	private void collectSlot(Slot slot, CardsShuffler deck) {
		for (Card c : slot.getCards()) {
			// Face-down cards are flipped before collection so every collected card is face up,
			// because redeal then flips each placed card once.
			if (!c.isFaceUp()) {
				table.flip(c);
			}
			deck.addCard(c);
		}
		table.clear(slot);
	}

	@Override
	public void redeal() {
		CardsShuffler deck = CardsShuffler.createEmptyDeck();
		table.beginTransaction();
		for (int i=0; i < 7; ++i) {
			Slot pile = table.findSlot("pile" + (i+1));
			collectSlot(pile, deck);
		}
		collectSlot(waste, deck);
		collectSlot(stock, deck);

		deck.reshuffle();

		// Cards alternate between the current pile and the stock. Card 1 goes to pile1, which is
		// then full at size 1; card 2 goes to stock, card 3 to pile2, card 4 to stock, and card 5
		// fills pile2.
		Card card = deck.drawCard();
		// the pile index only advances once the current pile is full
		for (int i=0; card != null;) {
			Slot pile = table.findSlot("pile" + (i+1));
			table.flip(card);
			table.place(card, pile);
			if (pile.size() == i+1) {
				++i;
			}
			card = deck.drawCard();
			if (card != null) {
				table.flip(card);
				table.place(card, stock);
				card = deck.drawCard();
			}
		}
		// Each non-empty pile's top card is flipped a second time, so it ends up the only card in
		// its pile turned face up.
		for (int i=0; i < 7; ++i) {
			Slot pile = table.findSlot("pile" + (i+1));
			if (!pile.isEmpty()) {
				final Card top = pile.getTop();
				table.flip(top);
			}
		}
		table.commitTransaction();
	}

	@Override
	public Card findDraggableCard(Card card) { // drag-and-drop
		// On a tableau pile, a face-up card drags itself, and a face-down one yields the nearest
		// face-up card after it, or null if there is none. On a foundation, a face-up card drags
		// itself. On the waste, the top card drags whichever waste card was hit. Anything else,
		// including the stock, gives null.
		Card anchor = null;
		Slot slot = table.slotOf(card);
		for (Slot p : tableauPiles) {
			if (p == slot) {
				anchor = card;
				if (anchor.isFaceUp()) { // face-up
					break;
				}
				// if face-down, find the closest face-up card
				for (anchor = table.nextCard(card); anchor != null;
					anchor = table.nextCard(anchor)) {
					if (anchor.isFaceUp()) {
						return anchor;
					}
				}
				break;
			}
		}

		if (anchor == null && card.isFaceUp()) {
			for (Slot p : foundations) {
				if (p == slot) {
					anchor = card;
					break;
				}
			}
		}

		if (anchor == null && card.isFaceUp() && slot == waste) {
			anchor = waste.getTop();
		}

		return anchor;
	}

	private void moveToSlot(Card card, Slot slot) {
		boolean isFoundation = false;
		for(Slot foundation : foundations) {
			if (foundation == slot) {
				isFoundation = true;
			}
		}
		// Moves to a foundation are placed without animation; moves to any other slot are
		// animated.
		if (isFoundation) {
			view.placeCard(card, slot);
		} else {
			view.animateMove(card, slot);
		}
	}

	@Override
	public void moveCard(Card card, Slot slot) {
		if (isValidMove(card, slot)) {
			moveToSlot(card, slot);
			updateAutoMoves();
		}
	}
	
	static boolean canStackOnPile(Card card, Slot slot) {
		// An empty pile takes only a king. Otherwise the top must be face up and one rank above
		// the card in the opposite colour, with aces excluded on both sides, e.g. a red 7 onto a
		// black 8.
		boolean r = false;
		Card top = slot.getTop();
		if (top != null) {
			r = top.isOppositeColor(card) && top.isOneRankAbove(card) && !card.isAce()
				&& !top.isAce() && top.isFaceUp();
		} else {
			r = card.getRank() == Rank.KING;
		}
		return r;
	}
	
	static boolean canPlaceOnFoundation(Card card, Slot slot) {
		// An empty foundation takes only an ace. Otherwise the card must match the top's suit and
		// be one rank higher, e.g. the 3 of hearts onto the 2 of hearts.
		boolean r = false;
		if (slot.isEmpty()) {
			r = card.getRank() == Rank.ACE;
		} else {
			Card top = slot.getTop();
			r = top.isSameSuit(card) && card.isOneRankAbove(top);
		}
		return r;
	}

	@Override
	public boolean isValidMove(Card card, Slot slot) {
		// A tableau target accepts any card, so a run can move from below the top. A foundation
		// accepts only the top card of its slot, and every other target is refused.
		boolean r = false;
		for (Slot pile : tableauPiles) {
			if (pile == slot) {
				return canStackOnPile(card, pile);
			}
		}
		Card top = table.slotOf(card).getTop();
		if (top == card) {
			for (Slot foundation : foundations) {
				if (foundation == slot) {
					return canPlaceOnFoundation(card, foundation);
				}
			}
		}
		return r;
	}

	// like isValidMove, but without requiring the card to be on top of its slot
	static boolean isLegalPlacement(KlondikeStrategy strategy, Card card, Slot slot) {
		for (Slot pile : strategy.tableauPiles) {
			if (pile == slot) {
				return canStackOnPile(card, pile);
			}
		}
		for (Slot foundation : strategy.foundations) {
			if (foundation == slot) {
				return canPlaceOnFoundation(card, foundation);
			}
		}
		return false;
	}

	@Override
	public boolean autoMoveToFoundation(Card card) {
		// A tapped stock card goes to the waste, and a face-down top card is revealed. A face-up
		// top ace goes to the first empty foundation unless it already sits on one. Any other top
		// card goes to the foundation holding its suit one rank below.
		boolean r = true;
		final Slot slot = table.slotOf(card);
		boolean failed = false;
		try {
			table.beginTransaction();
			if (slot == stock && !slot.isEmpty()) {
				assert !card.isFaceUp();
				view.animateMoveAt(card, waste, AnimationSpeed.SLOW);
				updateAutoMoves();
				return r;
			} else
			if (card == slot.getTop()) {
				if (!card.isFaceUp()) {
					view.revealCard(card);
					updateAutoMoves();
					view.hideCard(card);
					return r;
				}
				for (Slot foundation : foundations) {
					if (card.isAce()) {
						if (foundation.isEmpty() && !foundations.contains(slot)) {
							moveToSlot(card, foundation);
							updateAutoMoves();
							return r;
						}
					} else if (!foundation.isEmpty()) {
						final Card top = foundation.getTop();
						if (card.isSameSuit(top) && card.isOneRankAbove(top)) {
							moveToSlot(card, foundation);
							updateAutoMoves();
							return r;
						}
					}
				}
			}
			// This line is reached only when no case applied. Each early return above leaves
			// failed false, so the finally block commits.
			failed = true;
		} finally {
			// a move that found nothing to do is rolled back, anything else is committed
			if (failed) {
				table.cancelTransaction();
			} else {
				table.commitTransaction();
			}
		}
		return false;
	}

	@Override
	public boolean recycleStock(Slot slot) {
		boolean r = true;
		// Only the stock is accepted. Each move takes the waste's current top, so cards return in
		// reverse waste order within one transaction, and the loop ends once those moves have
		// emptied the waste.
		if (slot == stock) {
			table.beginTransaction();
			assert stock.isEmpty();
			while(!waste.isEmpty()) {
				Card card = waste.getTop();
				view.animateMoveAt(card, stock, AnimationSpeed.SLOW);
			}
			table.commitTransaction();
		} else {
			r = false;
		}
		return r;
	}

	private boolean isAutoFinishable() {
		// True only when the stock and waste are empty and no tableau pile holds a face-down card.
		boolean autoFinish = false;
		if (stock.isEmpty() && waste.isEmpty()) {
			for (Slot pile : tableauPiles) {
				for (Card card : pile.getCards()) {
					if (!card.isFaceUp()) {
						return false;
					}
				}
			}
			autoFinish = true;
		}
		return autoFinish;
	}
	
	@Override
	public void autoFinish() {
		table.beginTransaction();
		assert isAutoFinishable();
		// First pass: each pile whose top is an ace sends it to the first empty foundation.
		for (Slot pile : tableauPiles) {
			
			Card card = pile.getTop();
			assert card == null || card.isFaceUp();
			
			if (card != null && card.isAce()) {
				for (Slot foundation : foundations) {
					if (foundation.isEmpty()) {
						moveToSlot(card, foundation);
						break;
					}
				}
			}
		}
		// try aces,
		// then deuces, if ace is available,
		// etc
		for (Rank rank : Card.ranks(RankOrder.TWO_TO_ACE)) {
			for (Slot pile : tableauPiles) {
				if (pile.isEmpty()) {
					continue;
				}
				Card card = pile.getTop();
				if (card.getRank() == rank) {
					// A card goes to the foundation whose top shares its suit. Each rank gets a
					// single sweep over the piles, so this relies on the lower ranks having been
					// placed already.
					for (Slot foundation : foundations) {
						assert card.isFaceUp();
						if (card.getSuit() == foundation.getTop().getSuit()) {
							moveToSlot(card, foundation);
							break;
						}
					}
				}
			}
		}
		table.commitTransaction();
		updateAutoMoves();
	}

	@Override
	public boolean isSolved() {
		// Won when every tableau pile, the stock and the waste are empty; the foundations are not
		// inspected.
		boolean won = true;
		for (Slot pile : tableauPiles) {
			if (!pile.isEmpty()) {
				won = false;
				break;
			}
		}
		
		if (won) {
			won = !stock.isEmpty() ? false : waste.isEmpty();
		}
		return won;
	}

	private void updateAutoMoves() {
		// The win check comes first and replaces every other prompt.
		if (isSolved()) {
			view.showWin();
		} else {
			// With auto-move on, each face-down pile top is revealed and then hidden again through
			// the view.
			if (autoMoveEnabled) {
				for (Slot pile : tableauPiles) {
					if (pile.isEmpty()) {
						continue;
					}
					Card top = pile.getTop();
					if (!top.isFaceUp()) {
						view.revealCard(top);
						view.hideCard(top);
					}
				}
			}
			if (isAutoFinishable()) {
				// The property is set before the prompt shows, so auto-finish is offered at most
				// once per table while that property stays set.
				if (table.getProperty("auto_dismissed", null) == null) {
					table.setProperty("auto_dismissed", true);
					view.showAutoFinish();
				}
			}
		}
	}

	@Override
	public Move getHint() {
		return hintFinder.getHint();
	}

	@Override
	public void setAutoMoveEnabled(boolean enable) {
		autoMoveEnabled = enable;
	}
}
