/*
 * Puts a drag hint on the status line and, on the first touch after it, puts back the move
 * tracker's status; the hinting flag makes that restore happen once per hint. It also tells
 * callers whether scrolling and the carousel are open to the player.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.model.GameBoard;

/**
 * Shows hints on the status line and says which gestures are open to the player.
 */
final class Tutorial {
	private final BaseLayoutStrategy display;
	private final MoveTracker moveTracker;
	private final GameBoard board;
	private boolean hinting;

	Tutorial(BaseLayoutStrategy display, MoveTracker moveTracker, GameBoard board) {
		this.display = display;
		this.moveTracker = moveTracker;
		this.board = board;
	}

	void showDragHint() {
		display.showStatus("Drag a card onto a pile one rank higher in the other colour");
		hinting = true;
	}

	void onTouch() {
		if (hinting) {
			hinting = false;
			display.showStatus(moveTracker.getStatus());
		}
	}

	/**
	 * Scrolling is offered only while the board's cards reach below the layout.
	 */
	boolean isScrollEnabled() {
		return board.canScroll();
	}

	boolean isCarouselEnabled() {
		return true;
	}
}
