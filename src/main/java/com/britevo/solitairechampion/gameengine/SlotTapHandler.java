/*
 * Default input handling for the board. A touch-down tries to start a drag and falls back to
 * scrolling when the tutorial allows it. A tap recycles the stock or sends a card toward a
 * foundation, and a long press on a card switches to the carousel.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.model.BoardElement;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.CardElement;
import com.britevo.solitairechampion.model.PhysicalSlot;

final class SlotTapHandler implements InputHandler {
	private final InputController controller;

	SlotTapHandler(InputController inputController) {
		controller = inputController;
	}
	
	@Override
	public void onRelease() {

	}

	@Override
	public boolean onTouchDown(int x, int y) {
		boolean hit = controller.dragHandler.onTouchDown(x, y);
		if (hit) {
			controller.setMode(InputController.Controller.DRAG);
		} else
		if (controller.tutorial.isScrollEnabled()) {
			controller.setMode(InputController.Controller.SCROLL);
		}
		controller.tutorial.onTouch();
		return hit;
	}

	@Override
	public void onDrag(int x, int y) {
	}

	@Override
	public void onTap(int x, int y) {
		int slotTapPadding = controller.display.getMetrics().getTouchPadding();
		BoardElement tapElement = controller.board.findElementAt(x, y, slotTapPadding);
		// A tap that resolves to a slot goes to the strategy, and Klondike acts only for the
		// stock. A tap on a card is ignored while that card is still moving.
		if (tapElement instanceof PhysicalSlot) {
			PhysicalSlot slot = (PhysicalSlot) tapElement;
			controller.strategy.recycleStock(slot.getSlot());
		} else if (tapElement instanceof CardElement) {
			CardElement renderable = (CardElement) tapElement;
			Card card = renderable.getCard();
			if (!card.getElement().isMoving()) {
				controller.strategy.autoMoveToFoundation(card);
			}
		}
	}

	@Override
	public void onLongPress(int x, int y) {
		// Zero padding here means the long press must land on the card itself.
		if (controller.findCardAt(x, y, 0) != null) {
			if (controller.tutorial.isCarouselEnabled()) {
				controller.setMode(InputController.Controller.CAROUSEL);
				controller.dispatcher.onLongPress(x, y);
			}
		}
	}
}
