/*
 * Picks one suggested move from the Klondike state by trying stages in a fixed order and returning
 * the first hit. The stages are: flip a face-down pile top, feed foundations in rank order, move
 * face-up pile cards to expose a card or empty a pile, play from the waste or cycle the stock,
 * feed foundations without the strict stop, and finally move a pile's base card. Targets are
 * tested with the state's isValidMove and isLegalPlacement. getHint returns null when no stage
 * finds a move.
 */
package com.britevo.solitairechampion.gamestrategies;

import com.britevo.solitairechampion.gameengine.Move;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.Card.Rank;
import com.britevo.solitairechampion.model.Card.RankOrder;
import com.britevo.solitairechampion.model.Slot;

final class HintFinder {
  private final KlondikeStrategy state;

  HintFinder(KlondikeStrategy klondike) {
    this.state = klondike;
  }
  /**
   * Foundations are tried before other piles, so a card that fits both goes to the foundation. The
   * card's own pile is skipped.
   */
  private Slot findTargetSlot(Card lowestFaceUpCard) {
    Slot sourceSlot = lowestFaceUpCard.getSlot();
    for (Slot s : this.state.foundations) {
      if (this.state.isValidMove(lowestFaceUpCard, s)) {
        return s;
      }
    }
    for (Slot s : this.state.tableauPiles) {
      if (s == sourceSlot) continue;
      if (this.state.isValidMove(lowestFaceUpCard, s)) {
        return s;
      }
    }
    return null;
  }
  private boolean isFoundation(Slot slot) {
    for (Slot f : this.state.foundations) {
      if (f == slot) return true;
    }
    return false;
  }
  /**
   * Null card gives null. Foundations are tested with isLegalPlacement and piles with isValidMove, and
   * no pile is excluded.
   */
  private Slot findAnyTargetSlot(Card card) {
    if (card == null) return null;
    for (Slot s : this.state.foundations) {
      if (KlondikeStrategy.isLegalPlacement(this.state, card, s)) return s;
    }
    for (Slot s : this.state.tableauPiles) {
      if (this.state.isValidMove(card, s)) return s;
    }    
    return null;
  }

  /**
   * Takes the first pile, in pile order, whose top card the given foundation accepts.
   */
  private Move findMovableCardTo(Slot foundation) {
      for (Slot s : this.state.tableauPiles) {
        Card topCard = s.getTop();
        if (topCard != null && this.state.isValidMove(topCard, foundation)) {
          return new Move(topCard, foundation);
        }
      }
      return null;
  }
  /**
   * Ranks run in TWO_TO_ACE order, and each non-empty foundation whose top has the current rank is
   * offered a pile top card. Empty foundations are retried on every rank pass. In strict mode, the
   * first such foundation that gets no card ends the search with null; otherwise the search ends
   * once more than foundations.size() have failed.
   */
  private Move findFoundationHint(boolean strict) {
    // counted over all ranks, not per rank
    int limit = 0;
    for (Rank r : Card.ranks(RankOrder.TWO_TO_ACE)) {
      for (Slot f : this.state.foundations) {

        if (!f.isEmpty()) {
          Card topCard = f.getTop();
          if (Card.sameRank(r, topCard.getRank())) {

            Move hint = findMovableCardTo(f);
            if (hint != null) {
              return hint;
            }
            limit++;
            if (strict && limit > 0) return null;
            if (limit > this.state.foundations.size()) return null;
          }
          } else {
            Move hint = findMovableCardTo(f);
            if (hint != null) {
              return hint;
            }        
          }
        }

      }
      return null;
  }
  public final Move getHint() {
  Move hint = null;
  /* First stage, turn over a face-down top card */
  for (Slot s : this.state.tableauPiles) {
       Card topCard = s.getTop();
       if (topCard == null || topCard.isFaceUp()) continue;
       // A null target marks a move that turns the card face up. The first pile with a face-down
       // top wins.
       hint = new Move(topCard, null);
       break;
    }
    if (hint != null) return hint;

    /* Second stage, no cards to uncover */
    hint = findFoundationHint(true);
    if (hint != null) return hint;

    /* Third stage */
    for (Slot s : this.state.tableauPiles) {
     
      int cardCount = s.size();
      for (int i = cardCount; i > 0 ; i--) {
        Card card = s.getCardAt(i-1);
        if (!card.isFaceUp()) break;   
        Slot candidate = findTargetSlot(card);
        if (candidate != null) {
            // A face-up card below must itself be able to reach a foundation, or the next card
            // down is tried. A face-down card below gives a plain move that exposes it.
            Card cardBelow = i > 1 ? s.getCardAt(i-2) : null;
            Slot belowTarget = null; 
            if (cardBelow != null) {
               if (cardBelow.isFaceUp()) {
                   Slot fromSlot = cardBelow.getSlot();
                  for (Slot f : this.state.foundations) {
                    if (KlondikeStrategy.isLegalPlacement(this.state, cardBelow, f)) {
                      belowTarget = f;
                      break;
                    }
                  }
                  if (belowTarget == null) {
                    for (Slot s2 : this.state.tableauPiles) {
                      if (s2 == fromSlot) continue;
                      if (this.state.isValidMove(cardBelow, s2)) {
                        belowTarget = s2;
                        break;
                      }
                    }
                  }
                  // only a move to a foundation counts for the card below
                  if (belowTarget != null && !isFoundation(belowTarget)) {
                    belowTarget = null;
                  }
               }
               
              
               if (cardBelow.isFaceUp() && belowTarget == null) {
                 continue;
               }

               // The paired move is built only when the first card goes to a pile; a card bound
               // for a foundation gets a single move.
               if (belowTarget != null && !isFoundation(candidate)) {
                return new Move(card, candidate, cardBelow, belowTarget);
               } else {
                 return new Move(card, candidate);
               }

            } else {
              // Index 0 means the move empties the pile, which gains nothing for a king, so kings
              // are skipped.
              if (card.getRank() == Rank.KING) continue;

              boolean slotWithKing = false;
              down_check:
              for (Slot s2 : this.state.tableauPiles) {
                // A king resting on a face-down card could use the pile this move empties
                for (Card checkCard : s2.getCards()) {
                  if (checkCard.getRank() == Rank.KING && checkCard.isFaceUp()) {
                    int kingIndex = checkCard.getPileIndex();
                    if (kingIndex > 0) {
                      Slot slot = checkCard.getSlot();
                      Card nextCard = slot.getCardAt(kingIndex-1);
                      if (!nextCard.isFaceUp()) {
                        slotWithKing = true;
                        break down_check;
                      }
                    }
                  }
                }
              }
              if (slotWithKing) {
                return new Move(card, candidate);
              }
            }
          }
    }
        
  }

  /* Fourth stage, no cards to uncover */

  Card topcard = this.state.waste.getTop();

 
  // The waste top goes wherever it fits. Failing that, any stock card that fits somewhere makes
  // the hint a deal from the stock to the waste.
  Slot candidate = findAnyTargetSlot(topcard);
  if (candidate != null) {
    hint = new Move(topcard, candidate);
  }

  if (hint == null) {
    cards_loop:
    for (Card c : this.state.stock.getCards()) {
      candidate = findAnyTargetSlot(c);
      if (candidate != null) {
        hint = new Move(this.state.stock.getTop(), this.state.waste);
        break cards_loop;
      }
    } if (hint == null) {
          cards_loop:
      for (Card c : this.state.waste.getCards()) {
        candidate = findAnyTargetSlot(c);
        if (candidate != null) {
          break cards_loop;
        }
      } if (candidate == null) {
        // no move in the stock can possibly help
        hint = null;
      } else {
        // When some waste card fits, an empty stock gives a move of the waste top back to the
        // stock; otherwise the hint is another deal.
        hint = this.state.stock.isEmpty() ? new Move(this.state.waste.getTop(), this.state.stock) : new Move(this.state.stock.getTop(), this.state.waste);
      }
    }
  
  }
  if (hint != null) return hint;

  /* Fifth stage, forget to uncover cards */
  hint = findFoundationHint(false);
  if (hint != null) return hint;

  // As a last resort, a face-up non-king at index 0 that can move elsewhere empties its pile. The
  // hint stays null when no pile matches.
  foundFromLastCard: 
  for (Slot s : this.state.tableauPiles) {
    if (s.isEmpty()) continue;
    Card lastCard = s.getCardAt(0);
    if (!lastCard.isFaceUp() || lastCard.getRank() == Rank.KING) continue;
    candidate = findTargetSlot(lastCard);
    if (candidate != null) {
      hint = new Move(lastCard, candidate);
      break foundFromLastCard;
    }
  }

  return hint;

  }

}
