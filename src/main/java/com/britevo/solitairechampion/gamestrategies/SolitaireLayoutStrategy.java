package com.britevo.solitairechampion.gamestrategies;

import com.britevo.logging.Logger;
import com.britevo.solitairechampion.gameengine.BaseLayoutStrategy;
import com.britevo.solitairechampion.gameengine.Layout;
import com.britevo.solitairechampion.graphics.CardPictures.CardsStyle;
import com.britevo.solitairechampion.graphics.Position;
import com.britevo.solitairechampion.graphics.SlotBounds;
import com.britevo.solitairechampion.graphics.Vector;
import com.britevo.solitairechampion.model.PhysicalSlot.Direction;
import com.britevo.solitairechampion.model.PhysicalSlot.SlotType;

/** Lays out the tableau piles, the four foundations and the reserve. */
public class SolitaireLayoutStrategy extends BaseLayoutStrategy {

  /**
   * Must match CardLayoutSizer's column count, which is used to center this many piles.
   */
  private static int pileCount = 7;
  @Override
  public final Layout getLayout() {
    return this.layout;
  }
  /**
   * Creates an offset Position.
   * @param base The base position
   * @param index Arithmetic index (will be multiplied by actual offset) 
   * @param slotSpacing The spacing
   * @return Position New position offset (absolute)
   */
  private Position offsetPosition(Position base, int index, int slotSpacing) {
    // Example: card width 100, spacing 10, index 3 gives a position 330 to the right of base.
    return new Position(
      base,
      new Vector(index * (this.layout.getCardWidth() + slotSpacing),0)
    );
  }
  /**
 * Adds slot.
   * An internal method for creating slots, called by the layout methods below.
   * @param type Type of slot
   * @param name Name of slot
   * @param start Starting position
   * @param index Index gap
   * @param slotSpacing Spacing between slots
  */
  private void addSlot(SlotType type, String name, Position start, int index, int slotSpacing) {
      Position p = this.offsetPosition(start, index, slotSpacing);
      this.layout.addSlot(name, type, new SlotBounds(p, this.layout.getCardWidth(), this.layout.getCardHeight()));
  }
  /**
   * Adds the tableau piles to the layout.
   * @param bottomRow Position of the first/bottom row
   * @param slotSpacing Spacing between slots
   */
  private void addPileSlots(Position bottomRow, int slotSpacing) {
    for (int i = 0; i < pileCount; i++) {
      String name = "pile"+(i+1);
      this.addSlot(SlotType.REGULAR_SLOT, name, bottomRow, i, slotSpacing);
    }
  }
  /**
   * When true, the reserve takes columns 0 and 1 and the foundations columns 3 to 6. Otherwise the
   * foundations take 0 to 3 and the reserve 5 and 6.
   */
  private boolean reserveLeft;
  /**
   * Adds 4 foundation piles to the layout.
   * @param topRow Position of the second/top row
   * @param slotSpacing Spacing between slots
   */
  private void addFoundationSlots(Position topRow, int slotSpacing) {
    int slotOffset = this.reserveLeft ? 3 : 0;
    for (int i = 0; i < 4; i++) {
      String name = "foundation"+(i+1);
      this.addSlot(SlotType.ACE_SLOT, name, topRow, slotOffset + i, slotSpacing);
      this.layout.setDirection(name, Direction.STACKED);
    }
  }
  private int width;
  private int height;
  private double scale;
  private Layout layout;
  private Logger log = Logger.getLogger(SolitaireLayoutStrategy.class);
  @Override
  public final void buildLayout(CardsStyle cardsStyle, int w, int h, double scale) {
    log.info("Creating layout, for size: "+w+"x"+h+"@"+scale);
    // Kept so setReserveLeft can rebuild at the same size.
    this.width = w;
    this.height = h;
    this.scale = scale;
    CardLayoutSizer s = new DefaultLayoutSizer(cardsStyle, w, h, scale);
    // An unready sizer leaves the current layout untouched.
    if (!s.isReady()) return;
    this.layout = s.createLayout();
    Position bottomRow = s.getBottomRow();
    Position topRow = s.getTopRow();
    int slotSpacing = s.getPileSpacing();
    log.info("Cards size: "+layout.getCardWidth()+"x"+layout.getCardHeight());
    this.addPileSlots(bottomRow, slotSpacing);
    this.addFoundationSlots(topRow, slotSpacing);
    Position reserveSlot;
    if (this.reserveLeft) {
      this.addSlot(SlotType.REWIND_SLOT, "closed_reserve", topRow, 0, slotSpacing);
      reserveSlot = this.offsetPosition(topRow, 1, slotSpacing);
    } else {
      this.addSlot(SlotType.REWIND_SLOT, 
      "closed_reserve",
       topRow, 
       6, 
       slotSpacing);
      reserveSlot = this.offsetPosition(topRow, 5, slotSpacing);
    }
    this.layout.setDirection("closed_reserve", Direction.STACKED);
    // Unlike addSlot, no card-sized bounds are given here.
    this.layout.addSlot("reserve", SlotType.REGULAR_SLOT, reserveSlot);
    // The layout bounds start at the bottom row's y.
    this.layout.setBounds(new SlotBounds(bottomRow.getY(), w, h));
    this.layout.setDirection("reserve", Direction.STACKED);
    this.refreshLayout();
  }

  @Override
  public final void setReserveLeft(boolean reserveLeft) {
    // Rebuilds only when the side actually changes.
    if (this.reserveLeft != reserveLeft) {
      this.reserveLeft = reserveLeft;
      this.rebuildLayout(this.width, this.height, this.scale);
    }
  }

  public SolitaireLayoutStrategy() {
    super();
  }
}
