/*
 * Describes one card by suit and rank; its face and slot are package-private, so only GameModel
 * changes them. With no equals override, cards compare by identity, so two Card.of calls for the
 * same suit and rank give different cards, and indexOf in getPileIndex finds only that very
 * instance.
 */
package com.britevo.solitairechampion.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A playing card. The model sets its slot and face, the board its element.
 */
public final class Card {
	public enum Suit { CLUBS, DIAMONDS, HEARTS, SPADES }
	public enum Rank { ACE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING }
	public enum RankOrder { ACE_TO_KING, TWO_TO_ACE }

	private final Suit suit;
	private final Rank rank;
	/**
	 * A new card is face up; a flip turns it down.
	 */
	boolean faceUp = true;
	Slot slot;
	private CardElement element;

	private Card(Suit suit, Rank rank) {
		this.suit = suit;
		this.rank = rank;
	}

	public static Card of(Suit suit, Rank rank) {
		return new Card(suit, rank);
	}

	public static List<Suit> suits() {
		return Arrays.asList(Suit.values());
	}

	/** TWO_TO_ACE puts the ace after the king. */
	public static List<Rank> ranks(RankOrder order) {
		List<Rank> ranks = new ArrayList<Rank>(Arrays.asList(Rank.values()));
		if (order == RankOrder.TWO_TO_ACE) {
			// Moves the ace from the front to the end, giving TWO up to KING and then ACE.
			ranks.add(ranks.remove(0));
		}
		return ranks;
	}

	public static boolean sameRank(Rank a, Rank b) {
		return a == b;
	}

	public Suit getSuit() {
		return suit;
	}

	public Rank getRank() {
		return rank;
	}

	public boolean isFaceUp() {
		return faceUp;
	}

	public boolean isAce() {
		return rank == Rank.ACE;
	}

	public boolean isRed() {
		return suit == Suit.DIAMONDS || suit == Suit.HEARTS;
	}

	public boolean isSameSuit(Card other) {
		return suit == other.suit;
	}

	public boolean isOppositeColor(Card other) {
		return isRed() != other.isRed();
	}

	/** True when this rank is the other's plus one. */
	public boolean isOneRankAbove(Card other) {
		// Uses declaration order with the ace lowest: a two is above an ace, and an ace is never
		// above a king.
		return rank.ordinal() == other.rank.ordinal() + 1;
	}

	public Slot getSlot() {
		return slot;
	}

	public int getPileIndex() {
		return slot == null ? -1 : slot.cards.indexOf(this);
	}

	public CardElement getElement() {
		return element;
	}

	void setElement(CardElement element) {
		this.element = element;
	}
}
