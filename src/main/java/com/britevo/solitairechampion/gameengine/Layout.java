/*
 * Reads every size from the LayoutConfig it was built from and collects the board's physical
 * slots, which a layout strategy adds one by one. Card height is not stored; it is derived from
 * the card width through CardPictures.getSize.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.CardPictures;
import com.britevo.solitairechampion.graphics.CardPictures.CardsStyle;
import com.britevo.solitairechampion.graphics.Position;
import com.britevo.solitairechampion.graphics.SlotBounds;
import com.britevo.solitairechampion.model.PhysicalSlot;
import com.britevo.solitairechampion.model.PhysicalSlot.Direction;
import com.britevo.solitairechampion.model.PhysicalSlot.SlotType;

import java.util.ArrayList;
import java.util.List;

/**
 * Card sizes, spacings and the slots' places for one screen size.
 */
public final class Layout {
	private final LayoutConfig config;
	private final ArrayList<PhysicalSlot> slots = new ArrayList<PhysicalSlot>();
	private SlotBounds bounds;

	Layout(LayoutConfig config) {
		this.config = config;
	}

	public int getCardWidth() {
		return config.cardSize;
	}

	public int getCardHeight() {
		return CardPictures.getSize(config.cardSize);
	}

	public int getTouchPadding() {
		// The touch padding reuses the config's small gap.
		return config.gapSmall;
	}

	public CardsStyle getCardsStyle() {
		return config.cardsStyle;
	}

	public int getCardStackSpacing() {
		return config.cardStackSpacing;
	}

	public int getFaceUpStackSpacing() {
		return config.faceUpStackSpacing;
	}

	public int getFanDelta() {
		return config.fanDelta;
	}

	public int getVisibleCards() {
		return config.visibleCards;
	}

	public void addSlot(String name, SlotType type, SlotBounds slotBounds) {
		// Duplicate names are kept as separate slots.
		slots.add(new PhysicalSlot(name, type, slotBounds));
	}

	/** A card-sized slot. */
	public void addSlot(String name, SlotType type, Position position) {
		addSlot(name, type, new SlotBounds(position, getCardWidth(), getCardHeight()));
	}

	public void setDirection(String name, Direction direction) {
		// Changes every slot with that name and does nothing when none matches.
		for (PhysicalSlot slot : slots) {
			if (slot.getName().equals(name)) {
				slot.setDirection(direction);
			}
		}
	}

	public void setBounds(SlotBounds bounds) {
		this.bounds = bounds;
	}

	/**
	 * Null until setBounds is called.
	 */
	public SlotBounds getBounds() {
		return bounds;
	}

	public List<PhysicalSlot> getSlots() {
		// Returns the live list, so changes made by callers affect this layout.
		return slots;
	}
}
