/*
 * Fits a number of piles into a width and height. Callers chain the setters, call compute, and
 * then read cardWidth, unit and offset.
 */
package com.britevo.solitairechampion.gamestrategies;

public final class CardSizeCalculator {

  public int cardWidth;
  public int unit;
  public int offset;
  private CardSizeCalculator() {}
  public static CardSizeCalculator create() {
    return new CardSizeCalculator();
  }
  private int pileCount;
  public final CardSizeCalculator setPileCount(int count) {
    pileCount = count;
    return this;
  }

  private int rowCount;
  
  public final CardSizeCalculator setRowCount(int count) {
    this.rowCount = count;
    return this;
  }
  private int totalWidth;
  private int totalHeight;
  public final CardSizeCalculator setSize(int width, int height) {
    this.totalWidth = width;
    this.totalHeight = height;
    return this;
  }
  private double scale;
  public final CardSizeCalculator setScale(double scale) {
    this.scale = scale;
    return this;
  }
  public final  CardSizeCalculator compute() {
    // The width is split into 21 units per pile plus one. For 7 piles at width 480, unit = 480/148
    // = 3 and cardWidth = (480-8*3)/7 = 65. The height cap can only lower this, and offset is a
    // tenth of cardWidth but never under 3.
    int unitCount = (pileCount * 20) + pileCount + 1;
    this.unit = this.totalWidth / unitCount;
    this.cardWidth = (this.totalWidth - ((pileCount+1) * this.unit)) / pileCount;
    
    // limit the card width so that a column of cards still fits the height
    int maxCardWidth = (int)(this.totalHeight / (1.9 + (0.2/this.scale) * (rowCount-1)) / this.scale);
    this.cardWidth = Math.min(this.cardWidth, maxCardWidth);
    this.offset = this.cardWidth / 10;
    if (this.offset < 3) this.offset = 3;
    return this;
  }

}
