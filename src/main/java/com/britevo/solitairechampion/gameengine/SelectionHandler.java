/*
 * Handles input while the card carousel is open. Touches and drags inside the carousel select and
 * scroll. Input outside it closes the carousel and either re-sends the event to default handling
 * or turns the selected card into a drag.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.Position;
import com.britevo.solitairechampion.graphics.Vector;
import com.britevo.solitairechampion.model.Card;

final class SelectionHandler implements InputHandler {
	private final InputController controller;

	SelectionHandler(InputController inputController) {
		controller = inputController;
	}

	@Override
	public void onRelease() {
	}

	@Override
	public boolean onTouchDown(int x, int y) {
		boolean result;
		if (controller.carousel.contains(x, y)) {
			controller.carousel.select(x, y);
			result = true;
		} else {
			controller.carousel.close();
			controller.setMode(InputController.Controller.DEFAULT);
			// After the mode switch the same touch is re-sent through the dispatcher, so leaving
			// the carousel needs no extra tap.
			result = controller.dispatcher.onTouchDown(x, y);
		}
		return result;
	}

	@Override
	public void onDrag(int x, int y) { // mouse-drag
		if (controller.carousel.contains(x, y)) {
			controller.carousel.scrollTo(y);
		} else {
			Card selCard = controller.carousel.getSelectedCard();
			if (selCard != null) {
				Vector offset =
					new Vector(selCard.getElement().getPosition(), controller.carousel.getSelectionOffset());
				controller.carousel.close();
				controller.setMode(InputController.Controller.DRAG);
				assert selCard != null;
				Position position = new Position(selCard.getElement().getPosition(), offset);
			
				controller.dragger.startDrag(selCard, position);
				controller.dispatcher.onDrag(x, y);
			}
		}
	}

	@Override
	public void onLongPress(int x, int y) { // long-press
		if (controller.carousel.isOpen()) {
			if (controller.carousel.contains(x, y)) {
				return;
			}
			controller.carousel.close();
		}
		if (controller.carousel.tryOpen(x, y)) {
			// A successful open is followed by a touch-down at the same point, which selects the
			// card under the press, and the failed-drop count starts over.
			onTouchDown(x, y);
			controller.failedDrops = 0;
		} else {
			controller.setMode(InputController.Controller.DEFAULT);
		}
	}

	@Override
	public void onTap(int x, int y) {
		if (!controller.carousel.contains(x, y)) {
			controller.carousel.close();
			controller.setMode(InputController.Controller.DEFAULT);
			controller.dispatcher.onTap(x, y);
		}
	}
}
