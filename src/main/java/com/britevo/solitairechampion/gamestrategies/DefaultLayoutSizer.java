/*
 * Uses CardLayoutSizer's sizing unchanged and passes every argument straight through.
 */
package com.britevo.solitairechampion.gamestrategies;

import com.britevo.solitairechampion.graphics.CardPictures.CardsStyle;

public final class DefaultLayoutSizer extends CardLayoutSizer {
  public DefaultLayoutSizer(CardsStyle cardsStyle, int w, int h, double scale) {
    super(cardsStyle, w, h, scale);
  }
}
