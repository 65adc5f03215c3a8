/*
 * Places a named slot on the board with a type and a pile direction, which is DOWN unless set.
 * GameBoard.update binds it to the model slot of the same name and reads its direction and type to
 * lay out the cards.
 */
package com.britevo.solitairechampion.model;

import com.britevo.solitairechampion.graphics.SlotBounds;

/**
 * A slot's place on the board. The board binds it to the model's slot of the same name.
 */
public final class PhysicalSlot extends BoardElement {
	public enum SlotType { REGULAR_SLOT, ACE_SLOT, REWIND_SLOT }
	public enum Direction { DOWN, STACKED }

	private final String name;
	private final SlotType type;
	/**
	 * DOWN steps cards vertically; STACKED keeps them in place, fanned only for regular slots.
	 */
	private Direction direction = Direction.DOWN;
	private Slot slot;

	public PhysicalSlot(String name, SlotType type, SlotBounds bounds) {
		super(bounds.getOrigin(), bounds.getWidth(), bounds.getHeight());
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public SlotType getType() {
		return type;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public Slot getSlot() {
		return slot;
	}

	void bind(Slot slot) {
		this.slot = slot;
	}
}
