/*
 * Loads the face and back bitmaps once per instance and gives the fixed height-to-width ratio that
 * cards are drawn with.
 */
package com.britevo.solitairechampion.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.britevo.solitairechampion.R;

/**
 * Card bitmaps and the card proportions.
 */
public final class CardPictures {
	public enum CardsType { XSMALL, SCALABLE, LARGE }
	public enum CardsStyle { CLASSIC }

	private final Bitmap face;
	private final Bitmap back;

	public CardPictures(Resources resources) {
		face = BitmapFactory.decodeResource(resources, R.drawable.card_face);
		back = BitmapFactory.decodeResource(resources, R.drawable.card_back);
	}

	/** The card height for a card width. */
	public static int getSize(int cardWidth) {
		// Integer arithmetic rounds down: width 100 gives 140, and width 65 gives 91.
		return cardWidth * 7 / 5;
	}

	public Bitmap getFace() {
		return face;
	}

	public Bitmap getBack() {
		return back;
	}
}
