/*
 * Supplies the random values a shuffle draws, given a bit count.
 */
package com.britevo.solitairechampion.gamestrategies;

/**
 * Source of random bits for a shuffle.
 */
public interface NumberGenerator {
	int next(int bits);
}
