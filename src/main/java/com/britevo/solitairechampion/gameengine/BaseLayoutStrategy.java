/*
 * Base for a game's layout strategies. Subclasses build and hold a Layout for a given size, while
 * this class keeps the optional change listener and the status text that GameActivity sets.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.CardPictures.CardsStyle;

/**
 * Builds the layout for a screen size and tells its listener when it changes. Also keeps the
 * status line shown under the board.
 */
public abstract class BaseLayoutStrategy {
	public interface LayoutListener {
		void onLayoutChanged();
	}

	private LayoutListener listener;
	private String status = "";

	public abstract Layout getLayout();

	/** scale is the screen's diagonal in inches. */
	public abstract void buildLayout(CardsStyle cardsStyle, int w, int h, double scale);

	public abstract void setReserveLeft(boolean reserveLeft);

	protected void rebuildLayout(int w, int h, double scale) {
		Layout layout = getLayout();
		// Keeps the current layout's card style across rebuilds, falling back to CLASSIC before
		// any layout exists.
		buildLayout(layout == null ? CardsStyle.CLASSIC : layout.getCardsStyle(), w, h, scale);
	}

	protected void refreshLayout() {
		// With no listener set, a change goes unreported.
		if (listener != null) {
			listener.onLayoutChanged();
		}
	}

	public void setLayoutListener(LayoutListener listener) {
		this.listener = listener;
	}

	public Layout getMetrics() {
		return getLayout();
	}

	public void showStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
