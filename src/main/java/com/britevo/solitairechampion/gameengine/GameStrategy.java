/*
 * Rules of one solitaire variant as the engine sees them. Once bound to a table model and a board
 * view, it deals, validates and performs moves, detects a win and supplies hints.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.Slot;
import com.britevo.solitairechampion.model.TableModel;

public interface GameStrategy {
	void bindModel(TableModel tableModel);
	void deal();
	void redeal();

	Card findDraggableCard(Card anchor);
	boolean isValidMove(Card card, Slot slot);

	void moveCard(Card card, Slot slot);
	boolean autoMoveToFoundation(Card card);
	boolean recycleStock(Slot slot);

	void refreshSlots();
	boolean isSolved();
	void autoFinish();

	Move getHint();
	void setAutoMoveEnabled(boolean enabled);
	void setView(BoardView view);
}
