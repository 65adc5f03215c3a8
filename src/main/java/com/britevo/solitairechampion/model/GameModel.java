/*
 * Holds slots by name and applies every move or flip as a Change appended to history, so changes
 * can be unwound in reverse. Transactions are marks into that history. Observers are notified
 * after a change made outside any transaction, or once when the outermost transaction commits
 * having recorded something; cancel undoes back to its mark without notifying. state rises on
 * every applied change and every reset. load rebuilds slots directly from the saved snapshot
 * rather than replaying the saved changes.
 */
package com.britevo.solitairechampion.model;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observable;

/**
 * The cards on the table, with a history of changes that open transactions can undo.
 */
public class GameModel extends Observable implements TableModel {
	/**
	 * An index no pile position can have, which marks a flip; it also survives the one-byte write
	 * and the signed read.
	 */
	private static final int FLIP = -2;

	/** A card moved from one slot (or none) at an index to another, or turned over (index FLIP). */
	private static final class Change {
		final Card card;
		final Slot from;
		final int index;
		final Slot to;

		Change(Card card, Slot from, int index, Slot to) {
			this.card = card;
			this.from = from;
			this.index = index;
			this.to = to;
		}
	}

	private final LinkedHashMap<String, Slot> slots = new LinkedHashMap<String, Slot>();
	private final HashMap<String, Object> properties = new HashMap<String, Object>();
	private final ArrayList<Change> history = new ArrayList<Change>();
	private final ArrayList<Integer> marks = new ArrayList<Integer>();
	private int state;

	public Slot findSlot(String name) {
		// Slots are created on first request, so this never returns null and a new name gives an
		// empty slot; insertion order decides save order.
		Slot slot = slots.get(name);
		if (slot == null) {
			slot = new Slot(name);
			slots.put(name, slot);
		}
		return slot;
	}

	public Slot slotOf(Card card) {
		return card.slot;
	}

	public Card nextCard(Card card) {
		int i = card.getPileIndex() + 1;
		// A card in no slot gives index 0 here, and that check stops before card.slot is read.
		return i == 0 || i >= card.slot.size() ? null : card.slot.cards.get(i);
	}

	public void flip(Card card) {
		record(new Change(card, null, FLIP, null));
	}

	public void place(Card card, Slot slot) {
		// The old slot and index are captured before the move so undo can put the card back in the
		// same place.
		record(new Change(card, card.slot, card.getPileIndex(), slot));
	}

	public void clear(Slot slot) {
		beginTransaction();
		// Goes top first, so each recorded index is the card's position when removed, and undoing
		// in reverse puts the cards back bottom to top.
		for (int i = slot.size(); --i >= 0;) {
			record(new Change(slot.cards.get(i), slot, i, null));
		}
		commitTransaction();
	}

	private void record(Change change) {
		history.add(change);
		apply(change, false);
		if (marks.isEmpty()) {
			setChanged();
			notifyObservers();
		}
	}

	private void apply(Change c, boolean undo) {
		state++;
		if (c.index == FLIP) {
			c.card.faceUp = !c.card.faceUp;
			return;
		}
		Slot slot = undo ? c.from : c.to;
		if (c.card.slot != null) {
			c.card.slot.cards.remove(c.card);
		}
		if (slot != null) {
			// Forward moves go on top; undo reinserts at the saved index, which holds because all
			// later changes have been undone first.
			slot.cards.add(undo ? c.index : slot.size(), c.card);
		}
		c.card.slot = slot;
	}

	public void beginTransaction() {
		marks.add(history.size());
	}

	public void commitTransaction() {
		int start = marks.remove(marks.size() - 1);
		// Only the outermost commit notifies, and only if something was recorded since its mark.
		if (marks.isEmpty() && history.size() > start) {
			setChanged();
			notifyObservers();
		}
	}

	public void cancelTransaction() {
		// Must follow a beginTransaction, since with no mark open remove(-1) throws; the changes
		// are undone newest first.
		for (int start = marks.remove(marks.size() - 1); history.size() > start;) {
			apply(history.remove(history.size() - 1), true);
		}
	}

	public Object getProperty(String name, Object defaultValue) {
		Object value = properties.get(name);
		// A stored null counts as absent, so the default is returned.
		return value == null ? defaultValue : value;
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	/**
	 * Keeps the Slot objects, so bindings to them stay valid, but detaches every card from its
	 * slot.
	 */
	public void reset() {
		for (Slot slot : slots.values()) {
			for (Card card : slot.cards) {
				card.slot = null;
			}
			slot.cards.clear();
		}
		properties.clear();
		history.clear();
		marks.clear();
		state++;
	}

	public int getState() {
		return state;
	}

	public void save(OutputStream out) {
		write(out, 0);
	}

	public void saveHistory(OutputStream out) {
		write(out, history.size());
	}

	/** Slots (name, cards bottom first: suit, rank, face), then the first changes of the history. */
	private void write(OutputStream os, int changes) {
		DataOutputStream out = new DataOutputStream(os);
		try {
			out.writeInt(slots.size());
			for (Slot slot : slots.values()) {
				out.writeUTF(slot.getName());
				out.writeInt(slot.size());
				for (Card card : slot.cards) {
					writeCard(out, card);
					out.writeBoolean(card.faceUp);
				}
			}
			out.writeInt(changes);
			for (int i = 0; i < changes; i++) {
				Change c = history.get(i);
				writeCard(out, c.card);
				out.writeByte(c.index);
				if (c.index != FLIP) {
					// An empty name stands for no slot; readSlot maps it back to null.
					out.writeUTF(c.from == null ? "" : c.from.getName());
					out.writeUTF(c.to == null ? "" : c.to.getName());
				}
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void writeCard(DataOutputStream out, Card card) throws IOException {
		out.writeByte(card.getSuit().ordinal());
		out.writeByte(card.getRank().ordinal());
	}

	public void load(InputStream is) {
		reset();
		DataInputStream in = new DataInputStream(is);
		// Sixteen entries per suit, so suit * 16 + rank never collides for 13 ranks.
		Card[] cards = new Card[Card.Suit.values().length * 16];
		try {
			for (int n = in.readInt(); n > 0; n--) {
				Slot slot = findSlot(in.readUTF());
				for (int k = in.readInt(); k > 0; k--) {
					Card card = readCard(in, cards);
					card.faceUp = in.readBoolean();
					card.slot = slot;
					slot.cards.add(card);
				}
			}
			for (int n = in.readInt(); n > 0; n--) {
				Card card = readCard(in, cards);
				int index = in.readByte();
				// Java evaluates arguments left to right, so the first readSlot gives the from
				// slot and the second the to slot.
				history.add(index == FLIP ? new Change(card, null, FLIP, null)
						: new Change(card, readSlot(in), index, readSlot(in)));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The same suit and rank always give the same card. */
	private static Card readCard(DataInputStream in, Card[] cards) throws IOException {
		int suit = in.readByte();
		int rank = in.readByte();
		int i = suit * 16 + rank;
		if (cards[i] == null) {
			cards[i] = Card.of(Card.Suit.values()[suit], Card.Rank.values()[rank]);
		}
		return cards[i];
	}

	private Slot readSlot(DataInputStream in) throws IOException {
		String name = in.readUTF();
		return name.length() == 0 ? null : findSlot(name);
	}
}
