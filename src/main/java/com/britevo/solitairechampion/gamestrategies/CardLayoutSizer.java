/*
 * Chooses card size, spacing and row positions for a seven-column tableau from the screen size and
 * scale. The constructor picks a large preset, an extra-small preset or a size computed by
 * CardSizeCalculator, and each path ends in applyLayout. applyLayout fills every field that
 * createLayout and the getters later read, so they depend on the constructor having finished.
 */
package com.britevo.solitairechampion.gamestrategies;

import com.britevo.solitairechampion.gameengine.Layout;
import com.britevo.solitairechampion.gameengine.LayoutConfig;
import com.britevo.solitairechampion.graphics.CardPictures;
import com.britevo.solitairechampion.graphics.CardPictures.CardsStyle;
import com.britevo.solitairechampion.graphics.CardPictures.CardsType;
import com.britevo.solitairechampion.graphics.Position;

public class CardLayoutSizer {
  private int columnCount = 7;
  private int rowCapacity = 15;
  private CardsType cardsType;
  private CardsStyle cardsStyle;
  
  private Position topRow;
  private Position bottomRow;
  private int cardSize;
  private int cardStackSpacing;
  private int faceUpStackSpacing;
  private int pileSpacing;
  private int stackDelta;
  private int fanDelta;
  private int gapLarge;
  private int gapSmall;
  private int visibleCards;
  public final Position getTopRow() {
    return this.topRow;
  }
  public final Position getBottomRow() {
    return this.bottomRow;
  }
  public final int getPileSpacing() {
    return this.pileSpacing;
  }
  private boolean ready;
  
  public final boolean isReady() { return this.ready; }

  public CardLayoutSizer(CardsStyle cardsStyle, int w, int h, double scale) {
    boolean isLandscape = w > h;

    ready = true;

    CardsType cardsType = CardsType.SCALABLE;

    // Large presets return only at exact widths: 800 with height 1000..1280, or 1280 with height
    // 500..800. Any other size that enters a branch keeps LARGE in cardsType and falls through to
    // the code below.
    if (scale > 7) {
      if (w >= 800 && h >= 1000) {
        cardsType = CardsType.LARGE;
        if (w <= 800 && h <= 1280) {
          applyLayout(w, 100, cardsType, cardsStyle, 10, 20, isLandscape);
          return;
        }
      } else if (w >= 1280 && h >= 500) {
        cardsType = CardsType.LARGE;
        if (w <= 1280 && h <= 800) {
          applyLayout(w, 100, cardsType, cardsStyle, 20, 10, isLandscape);
          return;
        }
      }
    }
      // Widths up to 240 get a fixed card size of 33 with XSMALL pictures. Heights up to 320 use
      // pile spacing 1 and row spacing 3; taller screens use 7 and 2.
      if (w <= 240 && h <= 320) {
        applyLayout(w, 33, CardsType.XSMALL, cardsStyle, 1, 3, isLandscape);
      } else if (w <= 240) {
        applyLayout(w, 33, CardsType.XSMALL, cardsStyle, 7, 2, isLandscape);
      } else {
        // The calculator's unit becomes the pile spacing and its offset the row spacing. cardsType
        // is SCALABLE here unless a large branch above matched without returning.
        CardSizeCalculator c = CardSizeCalculator.create().setPileCount(columnCount).setRowCount(rowCapacity).setSize(w, h);
        c.setScale(CardPictures.getSize(100)/100D).compute();
        this.applyLayout(w, c.cardWidth, cardsType, cardsStyle, c.unit, c.offset, isLandscape);
      }
  }
  private void applyLayout(int w, int cardSize, CardsType cardsType, CardsStyle cardsStyle, int pileSpacing, int rowSpacing, boolean landscape) {
      this.cardSize = cardSize;
      this.cardsType = cardsType;
      this.cardsStyle = cardsStyle;
      this.pileSpacing = pileSpacing;
      
      this.topRow = new Position(0, rowSpacing);
      this.bottomRow = new Position(0,topRow.getY() + CardPictures.getSize(cardSize) + rowSpacing);
      // center the piles horizontally
      int excessW = w - ((columnCount * cardSize) + ((columnCount - 1)* pileSpacing));
      if (excessW > 0) {
        this.topRow.translate(excessW/2, 0);
        this.bottomRow.translate(excessW/2, 0);
      }
      // Landscape differs only in fanDelta (0.14 versus 0.20) and faceUpStackSpacing (0.16 versus
      // 0.32). Every value is a fraction of CardPictures.getSize(cardSize), truncated to int.
      if (landscape) {
        this.gapLarge = (int)(0.2 * CardPictures.getSize(cardSize));
        this.gapSmall = (int)(0.12 * CardPictures.getSize(cardSize));
        this.stackDelta = (int)(0.26 * CardPictures.getSize(cardSize));
        this.fanDelta = (int)(0.14 * CardPictures.getSize(cardSize));
        this.cardStackSpacing = (int)(0.32 * CardPictures.getSize(cardSize));
        this.faceUpStackSpacing = (int)(0.16 * CardPictures.getSize(cardSize));
      } else {
        this.gapLarge = (int)(0.2 * CardPictures.getSize(cardSize));
        this.gapSmall = (int)(0.12 * CardPictures.getSize(cardSize));
        this.stackDelta = (int)(0.26 * CardPictures.getSize(cardSize));
        this.fanDelta = (int)(0.20 * CardPictures.getSize(cardSize));
        this.cardStackSpacing = (int)(0.32 * CardPictures.getSize(cardSize));
        this.faceUpStackSpacing = (int)(0.32 * CardPictures.getSize(cardSize));
      }
      // Size 100 is always used by the large presets and can also come from the computed path.
      if (cardSize == 100) {
        this.visibleCards = 3;
      } else {
        this.visibleCards = 1;
      }
  }
  /**
   * Copies the stored values into a new LayoutConfig with fixed limits of 20 and 100. Pile spacing
   * and row positions are not copied; callers read them through the getters.
   */
  public final Layout createLayout() {
    LayoutConfig config = new LayoutConfig();
    config.cardSize = this.cardSize;
    config.cardsType = this.cardsType;
    config.cardStackSpacing = this.cardStackSpacing;
    config.faceUpStackSpacing = this.faceUpStackSpacing;
    config.stackDelta = this.stackDelta;
    config.fanDelta = this.fanDelta;
    config.gapLarge = this.gapLarge;
    config.gapSmall = this.gapSmall;
    config.visibleCards = this.visibleCards;
    config.cardsStyle = this.cardsStyle;
    config.spacingLimit = 20;
    config.sizeLimit = 100;
    return config.build();
  
  }
}
