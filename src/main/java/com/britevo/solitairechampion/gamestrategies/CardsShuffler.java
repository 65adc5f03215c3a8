/*
 * A deck that is either built full or filled card by card, shuffled in place, then handed out once
 * in list order by drawCard, which returns null when the deck runs out. Shuffling uses a
 * time-seeded Random, or one whose random bits come from a set generator.
 */
package com.britevo.solitairechampion.gamestrategies;

import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.Card.Rank;
import com.britevo.solitairechampion.model.Card.RankOrder;
import com.britevo.solitairechampion.model.Card.Suit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

public final class CardsShuffler {
	private ArrayList<Card> cards = new ArrayList<Card>();
	private Iterator<Card> iterator;
	private NumberGenerator randomizer;
	
	private CardsShuffler() {
	}
	
	public static CardsShuffler createStandardDeck() {
		CardsShuffler deck = new CardsShuffler();
		for (Suit s : Card.suits()) {
			for (Rank r : Card.ranks(RankOrder.ACE_TO_KING)) {
				deck.addCard( Card.of(s, r) );
			}
		}
		return deck;
	}
	
	public static CardsShuffler createEmptyDeck() {
		return new CardsShuffler();
	}
	
	public void addCard(Card card) {
		cards.add(card);
	}
	
	private void shuffleCards(Random random) {
		Collections.shuffle(cards, random);
		Collections.reverse(cards);
	}
	
	public void reshuffle() {
		if (randomizer == null) {
			shuffleCards(new Random(System.currentTimeMillis()));
		} else {
			shuffleCards(
				new RandomWithGenerator(System.currentTimeMillis(), randomizer));
		}
	}

	/**
	 * A seeded Random whose bits come from the generator.
	 */
	private static final class RandomWithGenerator extends Random {
		private final NumberGenerator generator;

		RandomWithGenerator(long seed, NumberGenerator generator) {
			super(seed);
			this.generator = generator;
		}

		@Override
		protected int next(int bits) {
			// Random's derived methods, including the nextInt calls made by Collections.shuffle,
			// take their bits from here, so the seed passed to super does not shape the result.
			return generator.next(bits);
		}
	}

	public Card drawCard() {
		if (iterator == null) {
			// The iterator is made on the first draw and never reset. Adding a card after drawing
			// has begun makes the next draw throw ConcurrentModificationException.
			iterator = cards.iterator();
		}
		return iterator.hasNext() ? iterator.next() : null;
	}
}
