/*
 * Turns the model and the current layout into card elements. update runs at construction and on
 * every layout change. It binds each physical slot to the model slot of its name and gives every
 * card a home along its slot. The element list it builds drives drawing and hit-testing, and the
 * lowest card home sets how far the board may scroll.
 */
package com.britevo.solitairechampion.model;

import com.britevo.solitairechampion.gameengine.BaseLayoutStrategy;
import com.britevo.solitairechampion.gameengine.Layout;
import com.britevo.solitairechampion.graphics.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The model's cards placed on the layout's slots, scrolled vertically when they reach below it.
 */
public final class GameBoard implements Board, BaseLayoutStrategy.LayoutListener {
	private final BaseLayoutStrategy layoutStrategy;
	private final GameModel model;
	private final ArrayList<CardElement> elements = new ArrayList<CardElement>();
	private int scroll;

	public GameBoard(BaseLayoutStrategy layoutStrategy, GameModel model) {
		this.layoutStrategy = layoutStrategy;
		this.model = model;
		layoutStrategy.setLayoutListener(this);
		update();
	}

	public BaseLayoutStrategy getLayoutStrategy() {
		return layoutStrategy;
	}

	public void onLayoutChanged() {
		update();
	}

	/** Gives every card an element and a home, and puts every element neither moving nor dragged at home. */
	public void update() {
		Layout layout = layoutStrategy.getLayout();
		// With no layout yet, the previous elements stay as they were.
		if (layout == null) {
			return;
		}
		elements.clear();
		int w = layout.getCardWidth();
		int h = layout.getCardHeight();
		for (PhysicalSlot physicalSlot : layout.getSlots()) {
			Slot slot = model.findSlot(physicalSlot.getName());
			physicalSlot.bind(slot);
			int x = physicalSlot.getPosition().getX();
			int y = physicalSlot.getPosition().getY();
			int n = slot.size();
			for (int i = 0; i < n; i++) {
				Card card = slot.getCardAt(i);
				CardElement e = card.getElement();
				// Elements are kept on the card, so a card that is mid-animation or mid-drag keeps
				// its state across rebuilds.
				if (e == null) {
					e = new CardElement(card, null, w, h);
					card.setElement(e);
				}
				e.setSize(w, h);
				e.setHome(new Position(x, y));
				if (!e.isMoving() && !e.isDragged()) {
					e.setPosition(new Position(x, y));
				}
				elements.add(e);
				// Downward piles step y after each card. Of stacked regular slots, only the top
				// visible cards fan right: with 5 cards and 3 visible, cards 0 to 2 share x, and
				// cards 3 and 4 sit one and two fan deltas to the right.
				if (physicalSlot.getDirection() == PhysicalSlot.Direction.DOWN) {
					y += card.isFaceUp() ? layout.getFaceUpStackSpacing() : layout.getCardStackSpacing();
				} else if (physicalSlot.getType() == PhysicalSlot.SlotType.REGULAR_SLOT
						&& i >= n - layout.getVisibleCards()) {
					x += layout.getFanDelta();
				}
			}
		}
		// Re-clamps the scroll, since the new homes may have shortened the board.
		scrollBy(0);
	}

	/** The layout's slots, in layout order. */
	public List<PhysicalSlot> getSlots() {
		Layout layout = layoutStrategy.getLayout();
		return layout == null ? Collections.<PhysicalSlot>emptyList() : layout.getSlots();
	}

	public PhysicalSlot findSlot(String name) {
		for (PhysicalSlot slot : getSlots()) {
			if (slot.getName().equals(name)) {
				return slot;
			}
		}
		return null;
	}

	/** Every card's element, slot by slot in layout order, bottom card first. */
	public List<CardElement> getCardElements() {
		return elements;
	}

	public BoardElement findElementAt(int x, int y, int padding) {
		// Searches from the end so the card drawn on top wins. Dragged cards are skipped so the
		// target under them is found, and slots answer only where no card does.
		for (int i = elements.size(); --i >= 0;) {
			CardElement e = elements.get(i);
			if (!e.isDragged() && e.contains(x, y, padding)) {
				return e;
			}
		}
		for (PhysicalSlot slot : getSlots()) {
			if (slot.contains(x, y, padding)) {
				return slot;
			}
		}
		return null;
	}

	public void clearHighlights() {
		for (BoardElement e : elements) {
			e.setHighlighted(false);
		}
		for (BoardElement e : getSlots()) {
			e.setHighlighted(false);
		}
	}

	public void scrollBy(int dy) {
		// Clamps to 0 through overflow; when the cards fit, overflow is negative and the scroll
		// stays 0.
		scroll = Math.max(0, Math.min(scroll + dy, overflow()));
	}

	public int getScroll() {
		return scroll;
	}

	public boolean canScroll() {
		return overflow() > 0;
	}

	/** How far the lowest card's home reaches below the layout's bounds. */
	private int overflow() {
		Layout layout = layoutStrategy.getLayout();
		int bottom = 0;
		for (CardElement e : elements) {
			// Uses homes, not current positions, so animations do not change the scroll range; a
			// lowest bottom of 1500 with bounds 1280 high allows 220 px of scroll.
			bottom = Math.max(bottom, e.getHome().getY() + e.getHeight());
		}
		return layout == null ? 0 : bottom - layout.getBounds().getHeight();
	}
}
