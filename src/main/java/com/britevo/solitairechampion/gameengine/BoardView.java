/*
 * Operations a game strategy uses to drive the board display: slot lookup by name, batched
 * placement, face reveal and hide, animated moves, and the auto-finish and win prompts.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.AnimationSpeed;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.Slot;

public interface BoardView {
	Slot findSlotByName(String name);

	void beginBatch();
	void placeCard(Card card, Slot destination);

	void revealCard(Card card);
	void hideCard(Card card);

	void animateMove(Card card, Slot destination);
	void animateMoveAt(Card card, Slot destination, AnimationSpeed speed);

	void showAutoFinish();
	void showWin();

	void endBatch();
}
