/*
 * Sits between the engine and the game's strategy, model and board. It binds the strategy to the
 * model before dealing or refreshing, applies placements and flips to the model, and follows each
 * change with a board update. It also counts moves, finds and highlights hints, and tracks whether
 * the game is won and whether that win has been reported.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.AnimationSpeed;
import com.britevo.solitairechampion.graphics.CardAnimator;
import com.britevo.solitairechampion.model.BoardElement;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.CardElement;
import com.britevo.solitairechampion.model.GameBoard;
import com.britevo.solitairechampion.model.GameModel;
import com.britevo.solitairechampion.model.PhysicalSlot;
import com.britevo.solitairechampion.model.PhysicalSlot.SlotType;
import com.britevo.solitairechampion.model.Slot;
import com.britevo.solitairechampion.settings.Preferences;

import java.util.ArrayList;

/**
 * Carries out the strategy's moves on the model and board, and keeps the game's progress and won state.
 */
final class TableController {
	private final GameModel model;
	private final GameBoard board;
	private final BaseLayoutStrategy display;
	private final GameStrategy strategy;
	private final Preferences preferences;
	private GameProgressTracker progress;
	private final CardAnimator animator;
	private boolean won;
	private boolean winReported;

	TableController(GameModel model, GameBoard board, BaseLayoutStrategy display, GameStrategy strategy,
			MoveTracker moveTracker, Preferences preferences, GameProgressTracker progress,
			CardAnimator animator) {
		this.model = model;
		this.board = board;
		this.display = display;
		this.strategy = strategy;
		this.preferences = preferences;
		this.progress = progress;
		this.animator = animator;
	}

	void layout(int width, int height, double scale) {
		// The reserve side is set from preferences before the rebuild, so the new layout follows
		// the current setting.
		display.setReserveLeft(preferences.isReserveLeft());
		display.rebuildLayout(width, height, scale);
	}

	void deal() {
		strategy.bindModel(model);
		strategy.deal();
		progress.reset();
		// Clearing winReported lets checkForWin report the next game's win.
		won = winReported = false;
		board.update();
	}

	void refresh() {
		strategy.bindModel(model);
		strategy.refreshSlots();
		board.update();
		// won is recomputed from the strategy, but winReported is left alone, so an already
		// reported win stays reported.
		won = strategy.isSolved();
	}

	void pause() {
		progress.pause();
		animator.finish();
	}

	void resume() {
		refresh();
	}

	void stop() {
		pause();
	}

	void setProgress(GameProgressTracker progress) {
		this.progress = progress;
	}

	void onModelChanged() {
		progress.recordMove();
		board.update();
	}

	/** True on the first call after the game is won. */
	boolean checkForWin() {
		if (won && !winReported) {
			// With won true and winReported false, this sets winReported and returns true; later
			// calls return false until deal clears it.
			return winReported = true;
		}
		return false;
	}

	boolean isWon() {
		return won;
	}

	boolean findHint() {
		Move move = strategy.getHint();
		if (move == null) {
			return false;
		}
		board.clearHighlights();
		highlight(move.getCard().getElement());
		Slot slot = move.getSlot();
		// A null slot means the card is to be turned over, so only the card is lit. An empty slot
		// has no top card, so its board slot is lit instead.
		if (slot != null) {
			highlight(slot.isEmpty() ? board.findSlot(slot.getName()) : slot.getTop().getElement());
		}
		return true;
	}

	private static void highlight(BoardElement element) {
		if (element != null) {
			element.setHighlighted(true);
		}
	}

	Slot findSlot(String name) {
		return model.findSlot(name);
	}

	void beginBatch() {
		model.beginTransaction();
	}

	void endBatch() {
		model.commitTransaction();
	}

	void placeCard(Card card, Slot destination) {
		model.place(card, destination);
		board.update();
	}

	void revealCard(Card card) {
		// Flips only a face-down card, so repeated calls never turn it back.
		if (!card.isFaceUp()) {
			model.flip(card);
		}
		board.update();
	}

	void hideCard(Card card) {
		if (card.getElement() != null) {
			card.getElement().setHighlighted(false);
		}
	}

	void animateMove(Card card, Slot destination) {
		animateMoveAt(card, destination, AnimationSpeed.FAST);
	}

	void animateMoveAt(Card card, Slot destination, AnimationSpeed speed) {
		ArrayList<Card> cards = new ArrayList<Card>();
		// The whole run, the card and each card after it, is collected first and then moved in
		// order.
		for (Card c = card; c != null; c = model.nextCard(c)) {
			cards.add(c);
		}
		// Cards are flipped when exactly one end is a REWIND_SLOT: moving from a rewind slot to
		// any other slot flips every card, while rewind to rewind flips none.
		boolean flip = isRewind(model.slotOf(card)) != isRewind(destination);
		model.beginTransaction();
		for (Card c : cards) {
			if (flip) {
				model.flip(c);
			}
			CardElement element = c.getElement();
			if (element != null) {
				// Cards without a board element are still placed, just without animation.
				animator.animate(element, speed);
			}
			model.place(c, destination);
		}
		model.commitTransaction();
		board.update();
	}

	private boolean isRewind(Slot slot) {
		PhysicalSlot p = slot == null ? null : board.findSlot(slot.getName());
		// A null slot, or one without a board counterpart, counts as not a rewind slot.
		return p != null && p.getType() == SlotType.REWIND_SLOT;
	}

	void showAutoFinish() {
		strategy.autoFinish();
	}

	void showWin() {
		// Marks the game won so that the next checkForWin reports it; a later refresh overwrites
		// it with the strategy's isSolved.
		won = true;
	}
}
