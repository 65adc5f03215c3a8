/*
 * Handles touches while a card drag is possible. A touch-down picks the card under the finger, the
 * strategy chooses which card actually drags, and the shared dragger follows until release tries
 * to drop it. Failed drops are counted on the controller, where the carousel handler also resets
 * the count.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.Position;
import com.britevo.solitairechampion.model.Card;

final class CardDragHandler implements InputHandler {
	private final InputController controller;

	CardDragHandler(InputController inputController) {
		controller = inputController;
	}
	
	@Override
	public void onRelease() {
		if (!controller.dragger.drop()) {
			controller.feedback.onInvalidMove();
			controller.failedDrops++;
			// The count is compared with equality, so the drag hint appears on exactly the second
			// consecutive failed drop; a third failure does not show it again unless a successful
			// drop first resets the count.
			if (controller.failedDrops == 2) {
				controller.tutorial.showDragHint();
			}
		} else {
			controller.failedDrops = 0;
		}
		controller.setMode(InputController.Controller.DEFAULT);
	}

	@Override
	public boolean onTouchDown(int x, int y) {   //mouse-down
		Card card = controller.findCardAt(x, y, controller.display.getMetrics().getTouchPadding());
		if (card != null) {
			card = controller.strategy.findDraggableCard(card);
			if (card != null) {
				Position position = new Position(x, y); // touch location
				controller.dragger.startDrag(card, position);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDrag(int x, int y) { // mouse-drag
		controller.dragger.dragTo(x, y);
	}

	@Override
	public void onLongPress(int x, int y) { // long-press
	}

	@Override
	public void onTap(int x, int y) {
	}
}
