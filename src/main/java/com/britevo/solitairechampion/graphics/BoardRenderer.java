/*
 * Draws one frame. It first advances card animations and asks the surface for another frame while
 * any still run. It then paints the background, the slot outlines and the cards, shifted up by the
 * board's scroll, and last the status bar, unscrolled, on top. Moving and dragged cards are drawn
 * after all the others so they pass over the piles. Card bitmaps load on the first frame that has
 * a layout.
 */
package com.britevo.solitairechampion.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.britevo.solitairechampion.gameengine.Layout;
import com.britevo.solitairechampion.model.BoardElement;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.CardElement;
import com.britevo.solitairechampion.model.GameBoard;
import com.britevo.solitairechampion.model.PhysicalSlot;

import java.util.ArrayList;

/**
 * Draws the table, its slots and cards, and the status line.
 */
public final class BoardRenderer implements Renderer {
	private static final String[] RANKS = "A 2 3 4 5 6 7 8 9 10 J Q K".split(" ");
	/**
	 * One character per suit, indexed by the suit's ordinal, just as RANKS is indexed by the
	 * rank's; both follow the order of Card's enums.
	 */
	private static final String SUITS = "\u2663\u2666\u2665\u2660";
	private final Surface surface;
	private final GameBoard board;
	private final CardAnimator animator;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect rect = new Rect();
	private CardPictures pictures;

	public BoardRenderer(Surface surface, GameBoard board, CardAnimator animator) {
		this.surface = surface;
		this.board = board;
		this.animator = animator;
	}

	public void render(Canvas canvas) {
		if (animator.step()) {
			surface.invalidate();
		}
		canvas.drawColor(0xFF1E7B3C);
		Layout layout = board.getLayoutStrategy().getLayout();
		int h = canvas.getHeight();
		float size = canvas.getWidth() / 30f;
		// Without a layout no cards are drawn, and the status bar uses the canvas height and a
		// text size of a thirtieth of the canvas width.
		if (layout != null) {
			if (pictures == null) {
				pictures = new CardPictures(surface.getContext().getResources());
			}
			h = layout.getBounds().getHeight();
			// Text size is 0.3 of the card width, so a 100 px card gives 30 px text, a status bar
			// 45 px tall and a baseline 15 px above its bottom.
			size = layout.getCardWidth() * 0.3f;
			paint.setTextSize(size);
			canvas.save();
			canvas.translate(0, -board.getScroll());
			for (PhysicalSlot slot : board.getSlots()) {
				frame(canvas, slot, 0xFF9CD3A8, 2);
			}
			// Deferred cards keep their order among themselves, so a dragged pile still draws
			// bottom card first.
			ArrayList<CardElement> last = new ArrayList<CardElement>();
			for (CardElement e : board.getCardElements()) {
				if (e != null && (e.isMoving() || e.isDragged())) {
					last.add(e);
				} else if (e != null) {
					draw(canvas, e);
				}
			}
			for (CardElement e : last) {
				draw(canvas, e);
			}
			canvas.restore();
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		canvas.drawRect(0, h - size * 1.5f, canvas.getWidth(), h, paint);
		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(size);
		canvas.drawText(board.getLayoutStrategy().getStatus(), size / 2, h - size / 2, paint);
	}

	private void draw(Canvas canvas, CardElement e) {
		Card card = e.getCard();
		Position p = e.getPosition();
		int x = p.getX();
		int y = p.getY();
		rect.set(x, y, x + e.getWidth(), y + e.getHeight());
		canvas.drawBitmap(card.isFaceUp() ? pictures.getFace() : pictures.getBack(), null, rect, bitmapPaint);
		if (card.isFaceUp()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(card.isRed() ? 0xFFD01010 : 0xFF000000);
			canvas.drawText(RANKS[card.getRank().ordinal()] + SUITS.charAt(card.getSuit().ordinal()),
					x + e.getWidth() / 12, y + paint.getTextSize(), paint);
		}
		// Passing width 0 leaves a card unframed unless it is highlighted.
		frame(canvas, e, 0, 0);
	}

	/** Outlines a slot in the given colour, and frames any highlighted element. */
	private void frame(Canvas canvas, BoardElement e, int color, int width) {
		Position p = e.getPosition();
		paint.setStyle(Paint.Style.STROKE);
		if (e.isHighlighted()) {
			// A highlight overrides the given look, with a stroke of a twelfth of the width plus
			// two: a 100 px wide element gets a 10 px outline.
			color = 0xFFFFA000;
			width = e.getWidth() / 12 + 2;
		}
		if (width > 0) {
			paint.setColor(color);
			paint.setStrokeWidth(width);
			canvas.drawRect(p.getX(), p.getY(), p.getX() + e.getWidth(), p.getY() + e.getHeight(), paint);
		}
	}
}
