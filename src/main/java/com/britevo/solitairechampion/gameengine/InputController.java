/*
 * Holds the input mode and its handler. Each touch's y is converted from screen to board
 * coordinates by adding the board scroll, passed to the current handler, and then reported to the
 * listener. Mode handlers share state through the package-visible fields and switch modes with
 * setMode. The listener must be set before the first touch, because every callback calls it
 * without a null check.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.model.BoardElement;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.CardElement;
import com.britevo.solitairechampion.model.GameBoard;
import com.britevo.solitairechampion.model.GameModel;
import com.britevo.solitairechampion.settings.Preferences;

/**
 * Hands each touch, shifted by the board's scroll, to the handler of the current mode.
 */
final class InputController implements InputHandler {
	enum Controller { DEFAULT, DRAG, SCROLL, CAROUSEL, HINT }

	interface Listener {
		void onInput();
	}

	final GameBoard board;
	final BaseLayoutStrategy display;
	final GameStrategy strategy;
	CardDragger dragger;
	Feedback feedback;
	Tutorial tutorial;
	Carousel carousel;
	/**
	 * The current mode's handler; only setMode assigns it.
	 */
	InputHandler dispatcher;
	InputHandler dragHandler;
	int failedDrops;
	/** Board y of the last touch-down. */
	int downY;
	private final GameModel model;
	private final InputHandler tapHandler = new SlotTapHandler(this);
	private final InputHandler selectionHandler = new SelectionHandler(this);
	private final InputHandler scrollHandler = new ScrollHandler(this);
	private Controller mode;
	private Listener listener;
	private int state;

	InputController(GameModel model, GameBoard board, BaseLayoutStrategy display, GameStrategy strategy,
			MoveTracker moveTracker, Preferences preferences) {
		this.board = board;
		this.display = display;
		this.strategy = strategy;
		this.model = model;
		dragger = new CardDragger(model, board, strategy);
		feedback = new Feedback();
		tutorial = new Tutorial(display, moveTracker, board);
		carousel = new Carousel(board);
		dragHandler = new CardDragHandler(this);
		setMode(Controller.DEFAULT);
	}

	void setListener(Listener listener) {
		this.listener = listener;
	}

	void setMode(Controller mode) {
		this.mode = mode;
		// HINT and DEFAULT both use the tap handler; HINT differs only in that the next touch
		// first clears the highlights.
		dispatcher = mode == Controller.DRAG ? dragHandler : mode == Controller.CAROUSEL ? selectionHandler
				: mode == Controller.SCROLL ? scrollHandler : tapHandler;
	}

	Card findCardAt(int x, int y, int padding) {
		BoardElement element = board.findElementAt(x, y, padding);
		return element instanceof CardElement ? ((CardElement) element).getCard() : null;
	}

	/**
	 * Reports whether the model's state value changed since the previous call and records the new
	 * value; the first call compares against 0.
	 */
	boolean hasPendingMove() {
		int s = state;
		state = model.getState();
		return s != state;
	}

	private int toBoard(int y) {
		if (mode == Controller.HINT) {
			board.clearHighlights();
			setMode(Controller.DEFAULT);
		}
		return y + board.getScroll();
	}

	public boolean onTouchDown(int x, int y) {
		// downY holds the board y, so ScrollHandler compares board positions with board positions.
		downY = y = toBoard(y);
		boolean hit = dispatcher.onTouchDown(x, y);
		listener.onInput();
		return hit;
	}

	public void onDrag(int x, int y) {
		y = toBoard(y);
		dispatcher.onDrag(x, y);
		listener.onInput();
	}

	public void onRelease() {
		// Called only for its hint-ending effect; the returned y is discarded.
		toBoard(0);
		dispatcher.onRelease();
		listener.onInput();
	}

	public void onTap(int x, int y) {
		y = toBoard(y);
		dispatcher.onTap(x, y);
		listener.onInput();
	}

	public void onLongPress(int x, int y) {
		y = toBoard(y);
		dispatcher.onLongPress(x, y);
		listener.onInput();
	}
}
