/*
 * Public, mutable sizes that a layout strategy fills in. build wraps this same object, so fields
 * changed afterwards show through the Layout's getters.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.CardPictures.CardsStyle;
import com.britevo.solitairechampion.graphics.CardPictures.CardsType;

/**
 * The sizes a layout is built from.
 */
public final class LayoutConfig {
	public int cardSize;
	public CardsType cardsType;
	public CardsStyle cardsStyle;
	public int cardStackSpacing;
	public int faceUpStackSpacing;
	public int stackDelta;
	public int fanDelta;
	public int gapLarge;
	public int gapSmall;
	public int visibleCards;
	public int spacingLimit;
	public int sizeLimit;

	public Layout build() {
		return new Layout(this);
	}
}
