/*
 * Runs the Klondike game screen under Robolectric. Helpers write a chosen table into the app's
 * save file, open the activity on it, and drive the content view with synthetic touches and menu
 * clicks, then check the model, the board elements and the status line. Touch points are board
 * coordinates shifted by the scroll. settle both lets time pass and draws a frame, since
 * animations advance only when the renderer runs. The last tests call the rules, the hint, the
 * layout sizer and the model directly.
 */
package com.britevo.solitairechampion.gameengine;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.britevo.solitairechampion.gamestrategies.DefaultLayoutSizer;
import com.britevo.solitairechampion.graphics.CardPictures.CardsStyle;
import com.britevo.solitairechampion.graphics.Position;
import com.britevo.solitairechampion.model.BoardElement;
import com.britevo.solitairechampion.model.Card;
import com.britevo.solitairechampion.model.CardElement;
import com.britevo.solitairechampion.model.GameBoard;
import com.britevo.solitairechampion.model.GameModel;
import com.britevo.solitairechampion.model.Slot;
import com.britevo.solitairechampionhd.klondike.GameActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToneGenerator;

/** The game screen, played through its view and menu, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Rank letters indexed by ordinal; the trailing space has index 13, so foundation(i, " ")
	 * takes all thirteen ranks.
	 */
	private static final String RANKS = "A23456789TJQK ";
	private ActivityController<GameActivity> screen;
	private GameEngine engine;
	private GameBoard board;
	private View view;

	/** A table from "slot CARD..." lines: rank and suit letters, lower case for a face-down card. */
	private static GameModel table(String... slots) {
		GameModel model = new GameModel();
		for (String line : slots) {
			String[] words = line.split(" ");
			for (int i = 1; i < words.length; i++) {
				// Lower case marks a face-down card: the word then differs from its upper-case
				// form, and the card, face up when made, is flipped before it is placed.
				String w = words[i].toUpperCase();
				Card card = Card.of(Card.Suit.values()["CDHS".indexOf(w.charAt(1))],
						Card.Rank.values()[RANKS.indexOf(w.charAt(0))]);
				if (!w.equals(words[i])) {
					model.flip(card);
				}
				model.place(card, model.findSlot(words[0]));
			}
		}
		return model;
	}

	/** The suit's foundation from the ace up to the given rank, left out; " " for all. */
	private static String foundation(int i, String below) {
		StringBuilder line = new StringBuilder("foundation" + i);
		// foundation(4, "Q") gives spades from ace to jack, since the suit follows CDHS by
		// foundation number.
		for (char rank : RANKS.substring(0, RANKS.indexOf(below)).toCharArray()) {
			line.append(' ').append(rank).append("CDHS".charAt(i - 1));
		}
		return line.toString();
	}

	/** Opens the game screen on the table saved as the app saves it, or on a fresh deal. */
	private void open(String... slots) throws Exception {
		if (slots.length > 0) {
			OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("game", Context.MODE_PRIVATE);
			// The table and then a serialized progress tracker with a fresh clock go into one
			// file.
			table(slots).save(out);
			new ObjectOutputStream(out).writeObject(new GameProgressTracker(new TimeKeeper()));
			out.close();
		}
		attach(Robolectric.buildActivity(GameActivity.class).setup().visible());
	}

	private void attach(ActivityController<GameActivity> controller) throws Exception {
		screen = controller;
		// The engine is a private field declared on the base activity class, so it is read by
		// reflection.
		Field field = com.britevo.solitairechampion.GameActivity.class.getDeclaredField("engine");
		field.setAccessible(true);
		engine = (GameEngine) field.get(screen.get());
		board = (GameBoard) engine.getBoard();
		view = ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private Slot slot(String name) {
		return board.findSlot(name).getSlot();
	}

	private Card top(String name) {
		return slot(name).getTop();
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets animations end and draws the screen. */
	private void settle() {
		// A second outlasts either animation speed, and drawing runs the animator's step that
		// moves the cards home.
		idle(1000);
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private void touch(int action, Position p) {
		// The renderer draws the board shifted up by the scroll, so a board y becomes view y minus
		// scroll.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, p.getX(),
				p.getY() - board.getScroll(), 0));
	}

	/** A point near the top of the card, where a fanned pile shows it. */
	private static Position at(Card card) {
		CardElement e = card.getElement();
		// Four pixels below the top edge still lands on a card when a later card covers the rest
		// of it.
		return new Position(e.getPosition().getX() + e.getWidth() / 2, e.getPosition().getY() + 4);
	}

	private Position centre(String slot) {
		BoardElement e = board.findSlot(slot);
		return new Position(e.getPosition().getX() + e.getWidth() / 2, e.getPosition().getY() + e.getHeight() / 2);
	}

	private void tap(Position p) {
		touch(ACTION_DOWN, p);
		touch(ACTION_UP, p);
		settle();
	}

	private void drag(Position from, Position to) {
		touch(ACTION_DOWN, from);
		touch(ACTION_MOVE, to);
		touch(ACTION_UP, to);
		settle();
	}

	private void menu(int item) {
		// Menu items are clicked by id; the tests use 0 for a new game, 1 for a hint, 2 for a
		// redeal, 3 for auto play and 4 for the reserve side.
		shadowOf(screen.get()).clickMenuItem(item);
		settle();
	}

	private String status() {
		return board.getLayoutStrategy().getStatus();
	}

	@Test
	public void dealsSevenPilesAndTheStock() throws Exception {
		// Seven piles of one to seven cards, 28 in all, with only each top card up, plus 24 in the
		// stock give all 52 elements; the status pattern allows under ten seconds.
		open();
		for (int i = 1; i <= 7; i++) {
			Slot pile = slot("pile" + i);
			assertEquals(i, pile.size());
			for (Card card : pile.getCards()) {
				assertEquals(card == pile.getTop(), card.isFaceUp());
			}
		}
		assertEquals(52, board.getCardElements().size());
		assertEquals(24, slot("closed_reserve").size());
		assertFalse(top("closed_reserve").isFaceUp());
		assertTrue(slot("reserve").isEmpty());
		assertTrue(status(), status().matches("Moves: 0, hints: 0, time: 0:0\\d"));
	}

	@Test
	public void stockTurnsOverAndBack() throws Exception {
		// All three stock cards start face down, with the queen on top.
		open("closed_reserve 4d kc qh");
		Card queen = top("closed_reserve");
		tap(at(queen));
		assertSame(queen, top("reserve"));
		assertTrue(queen.isFaceUp());
		tap(at(top("closed_reserve")));
		tap(at(top("closed_reserve")));
		assertTrue(slot("closed_reserve").isEmpty());
		// Tapping the empty stock's centre hits the slot, not a card, and turns the waste back
		// face down with the queen on top again; this counts as the fourth move.
		tap(centre("closed_reserve"));
		assertEquals(3, slot("closed_reserve").size());
		assertSame(queen, top("closed_reserve"));
		assertFalse(queen.isFaceUp());
		assertTrue(slot("reserve").isEmpty());
		assertTrue(status(), status().startsWith("Moves: 4,"));
	}

	@Test
	public void tapSendsToFoundationAndTurnsUp() throws Exception {
		open("pile1 9d AS", "pile2 2h");
		Card ace = top("pile1");
		tap(at(ace));
		assertSame(ace, top("foundation1"));
		// Without auto play, the nine of diamonds under the ace stays face down.
		assertFalse(top("pile1").isFaceUp());
		// Tapping a face-down pile top turns it up.
		tap(at(top("pile2")));
		assertTrue(top("pile2").isFaceUp());
	}

	@Test
	public void dragMovesCardsOrReturnsThem() throws Exception {
		open("pile1 KS", "pile2 9c QH JS", "pile3 5D");
		Card jack = top("pile2");
		Card queen = slot("pile2").getCardAt(1);
		Position home = jack.getElement().getPosition();
		// The jack of spades cannot go on the five of diamonds, so it returns to its home and one
		// tone plays.
		drag(at(jack), at(top("pile3")));
		assertSame(jack, top("pile2"));
		assertEquals(home.getY(), jack.getElement().getPosition().getY());
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		// A second failed drag puts the drag hint on the status line.
		drag(at(jack), at(top("pile3")));
		assertTrue(status(), status().startsWith("Drag"));
		// Dragging the queen takes the jack on it along onto the king, leaving only the nine of
		// clubs.
		drag(at(queen), at(top("pile1")));
		assertEquals(3, slot("pile1").size());
		assertSame(jack, top("pile1"));
		assertEquals(1, slot("pile2").size());
	}

	@Test
	public void carouselSpreadsAndDragsOut() throws Exception {
		open("pile1 kd 8S 7H 6S", "pile2 9H");
		Card eight = slot("pile1").getCardAt(1);
		Card seven = slot("pile1").getCardAt(2);
		Position press = at(top("pile1"));
		// Holding the pile's top card for a second spreads the pile, putting the seven half a card
		// below the eight's home.
		touch(ACTION_DOWN, press);
		idle(1000);
		int spread = eight.getElement().getHome().getY() + eight.getElement().getHeight() / 2;
		assertEquals(spread, seven.getElement().getPosition().getY());
		// Moving onto the eight picks it up with the cards above it, and they land on the nine of
		// hearts.
		touch(ACTION_MOVE, at(eight));
		touch(ACTION_MOVE, at(top("pile2")));
		touch(ACTION_UP, at(top("pile2")));
		settle();
		assertEquals(4, slot("pile2").size());
		assertSame(eight, slot("pile2").getCardAt(1));
		// After reopening, a press and release without moving keeps the spread, and a tap on the
		// empty pile5 closes it.
		open("pile1 kd 8S 7H 6S");
		seven = slot("pile1").getCardAt(2);
		touch(ACTION_DOWN, press);
		idle(1000);
		touch(ACTION_UP, press);
		assertEquals(spread, seven.getElement().getPosition().getY());
		tap(centre("pile5"));
		assertEquals(seven.getElement().getHome().getY(), seven.getElement().getPosition().getY());
	}

	@Test
	public void dragOnNothingScrollsATallBoard() throws Exception {
		// Eighteen cards in one pile reach below the layout, so an upward drag that starts on an
		// empty pile scrolls the board.
		open("pile1 3c 4c 5c 6c 7c 8c KS QH JS TH 9S 8H 7S 6H 5S 4H 3S 2H");
		drag(centre("pile7"), new Position(centre("pile7").getX(), 0));
		assertTrue(board.getScroll() > 0);
	}

	@Test
	public void hintHighlightsAMoveUntilTheNextTouch() throws Exception {
		open("pile1 KS");
		// With nothing but a king on the table, no hint is found and none is counted.
		menu(1);
		assertTrue(status(), status().contains("hints: 0"));
		open("pile1 9d AS");
		// Now the ace and its foundation are highlighted and one hint is counted, and the next
		// touch clears the highlight.
		menu(1);
		assertTrue(top("pile1").getElement().isHighlighted());
		assertTrue(board.findSlot("foundation1").isHighlighted());
		assertTrue(status(), status().contains("hints: 1"));
		tap(centre("pile5"));
		assertFalse(top("pile1").getElement().isHighlighted());
	}

	@Test
	public void autoPlayTurnsUpPileTops() throws Exception {
		open("pile1 9d AS", "closed_reserve 2c");
		// Item 3 turns auto play on and stores it, so once the ace leaves, the nine beneath it is
		// turned up without a tap.
		menu(3);
		tap(at(top("pile1")));
		assertTrue(top("pile1").isFaceUp());
		assertTrue(new com.britevo.solitairechampion.settings.Preferences(screen.get()).isAutoPlay());
	}

	@Test
	public void reserveLeftMovesStockAndWaste() throws Exception {
		open();
		// Item 4 moves the stock and waste left of the first foundation and stores the choice.
		menu(4);
		assertTrue(board.findSlot("closed_reserve").getPosition().getX() < board.findSlot("foundation1").getPosition().getX());
		assertTrue(board.findSlot("reserve").getPosition().getX() < board.findSlot("foundation1").getPosition().getX());
		assertTrue(new com.britevo.solitairechampion.settings.Preferences(screen.get()).isReserveLeft());
	}

	@Test
	public void autoFinishAndWin() throws Exception {
		// The foundations hold clubs to the queen, all diamonds and hearts, and spades to the
		// jack; turning up the queen of spades lets the game finish itself.
		open(foundation(1, "K"), foundation(2, " "), foundation(3, " "), foundation(4, "Q"), "pile1 qs", "pile2 KC", "pile3 KS");
		tap(at(top("pile1")));
		for (int i = 1; i <= 4; i++) {
			assertEquals(13, slot("foundation" + i).size());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// While the win dialog shows, the clock stands still; its positive button deals a new game
		// and restarts the clock.
		long time = engine.getProgress().getElapsedTime();
		idle(3000);
		assertEquals(time, engine.getProgress().getElapsedTime());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(7, slot("pile7").size());
		assertTrue(engine.getProgress().getElapsedTime() > 0);
	}

	@Test
	public void newGameAndRedeal() throws Exception {
		open();
		tap(at(top("closed_reserve")));
		idle(20000);
		// After twenty seconds of play, item 0 deals afresh with no moves and a clock under ten
		// seconds.
		menu(0);
		assertEquals(24, slot("closed_reserve").size());
		assertTrue(status(), status().matches("Moves: 0, hints: 0, time: 0:0\\d"));
		tap(at(top("closed_reserve")));
		// Item 2 empties the waste and leaves 26 cards in the stock.
		menu(2);
		assertTrue(slot("reserve").isEmpty());
		assertEquals(26, slot("closed_reserve").size());
	}

	@Test
	public void gameIsKeptAcrossRestartAndRotation() throws Exception {
		open("pile1 9d AS", "closed_reserve 2h 3h");
		// One stock card turned and one hint taken must survive a full stop and restart, with the
		// clock within half a second.
		tap(at(top("closed_reserve")));
		menu(1);
		idle(3000);
		screen.pause().stop();
		long time = engine.getProgress().getElapsedTime();
		attach(Robolectric.buildActivity(GameActivity.class).setup());
		assertEquals(Card.Rank.THREE, top("reserve").getRank());
		assertTrue(top("reserve").isFaceUp());
		assertEquals(1, engine.getProgress().getCount());
		assertEquals(1, engine.getProgress().getHints());
		assertTrue(Math.abs(engine.getProgress().getElapsedTime() - time) < 500);
		// Recreating the activity, as on rotation, keeps the table and the hint count.
		attach(screen.recreate());
		assertEquals(1, slot("reserve").size());
		assertEquals(1, engine.getProgress().getHints());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		table("pile1 KS").save(bytes);
		// A saved table followed by an object that is not a progress tracker loads the table but
		// keeps the current move count.
		new ObjectOutputStream(bytes).writeObject(Description.createSuiteDescription("x"));
		engine.loadState(bytes.toByteArray());
		assertEquals(1, engine.getProgress().getCount());
		assertEquals(1, slot("pile1").size());
	}

	@Test
	public void clockStopsWhilePaused() throws Exception {
		open();
		// Five paused seconds add nothing to the clock; five resumed seconds add at least five
		// thousand milliseconds.
		screen.pause();
		long time = engine.getProgress().getElapsedTime();
		idle(5000);
		assertEquals(time, engine.getProgress().getElapsedTime());
		screen.resume();
		idle(5000);
		assertTrue(engine.getProgress().getElapsedTime() >= time + 5000);
	}

	@Test
	public void analyticsSessionFollowsTheScreens() throws Exception {
		// The main menu and then the game screen each open and close one analytics session, in
		// that order.
		Robolectric.buildActivity(com.britevo.solitairechampionhd.klondike.MainMenuActivity.class).setup().stop();
		open();
		screen.pause().stop();
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			log += item.msg + ";";
		}
		assertEquals("session started for YOUR_FLURRY_API_KEY;session ended;session started for YOUR_FLURRY_API_KEY;session ended;", log);
	}

	@Test
	public void placementRules() throws Exception {
		open("pile1 KS", "pile2 QH", "pile3 QS", "pile4 AH", "pile5 2S 9D", "pile6 2C", "foundation1 AS", "foundation2 AC");
		GameStrategy rules = engine.strategy;
		// The queen of hearts may go on the king of spades but the black queen may not, and only a
		// king may fill an empty pile.
		assertTrue(rules.isValidMove(top("pile2"), slot("pile1")));
		assertFalse(rules.isValidMove(top("pile3"), slot("pile1")));
		assertTrue(rules.isValidMove(top("pile1"), slot("pile7")));
		assertFalse(rules.isValidMove(top("pile2"), slot("pile7")));
		// The ace of hearts may not go on the two of clubs.
		assertFalse(rules.isValidMove(top("pile4"), slot("pile6")));
		// A foundation takes the next card of its own suit, never from under another card, and an
		// empty foundation takes only an ace.
		assertTrue(rules.isValidMove(top("pile6"), slot("foundation2")));
		assertFalse(rules.isValidMove(top("pile6"), slot("foundation1")));
		assertFalse(rules.isValidMove(slot("pile5").getCardAt(0), slot("foundation1")));
		assertTrue(rules.isValidMove(top("pile4"), slot("foundation3")));
		assertFalse(rules.isValidMove(top("pile2"), slot("foundation3")));
	}

	@Test
	public void hintStagesInOrder() throws Exception {
		open("pile1 9d", "pile2 AS");
		// Turning up the face-down nine is hinted before moving the ace, and such a hint has no
		// slot.
		assertSame(top("pile1"), engine.strategy.getHint().getCard());
		assertNull(engine.strategy.getHint().getSlot());
		open("pile1 KH", "pile2 9d QS", "reserve AD");
		// Moving the queen of spades onto the king of hearts is hinted before the waste's ace.
		assertSame(top("pile2"), engine.strategy.getHint().getCard());
		assertSame(slot("pile1"), engine.strategy.getHint().getSlot());
	}

	@Test
	public void layoutSizes() {
		// Expected card widths and top-row offsets for three screen sizes.
		DefaultLayoutSizer fixed = new DefaultLayoutSizer(CardsStyle.CLASSIC, 800, 1280, 8);
		assertEquals(100, fixed.createLayout().getCardWidth());
		assertEquals(20, fixed.getTopRow().getX());
		DefaultLayoutSizer computed = new DefaultLayoutSizer(CardsStyle.CLASSIC, 480, 800, 4);
		assertEquals(65, computed.createLayout().getCardWidth());
		assertEquals(3, computed.getTopRow().getX());
		assertEquals(6, computed.getTopRow().getY());
		assertEquals(33, new DefaultLayoutSizer(CardsStyle.CLASSIC, 240, 400, 4).createLayout().getCardWidth());
	}

	@Test
	public void modelTransactionsUndoAndSaveLoad() throws Exception {
		GameModel model = table("pile1 KS QH", "pile2 5d");
		final int[] notices = new int[1];
		model.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				notices[0]++;
			}
		});
		Slot pile1 = model.findSlot("pile1");
		Slot pile2 = model.findSlot("pile2");
		Card king = pile1.getCardAt(0);
		// With nested transactions nothing is announced until the outer commit, which announces
		// once.
		model.beginTransaction();
		model.beginTransaction();
		model.place(pile1.getTop(), pile2);
		model.commitTransaction();
		model.flip(pile2.getCardAt(0));
		assertEquals(0, notices[0]);
		model.commitTransaction();
		assertEquals(1, notices[0]);
		// Cancelling undoes the move and the flip in reverse, so the king is back on pile1 and
		// face up.
		model.beginTransaction();
		model.place(king, pile2);
		model.flip(king);
		model.cancelTransaction();
		assertSame(king, pile1.getTop());
		assertTrue(king.isFaceUp());
		assertEquals(2, pile2.size());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		model.saveHistory(bytes);
		// A byte written after the saved data must still be unread after load, which shows load
		// stops at the end of its own data.
		bytes.write(42);
		ByteArrayInputStream in = new ByteArrayInputStream(bytes.toByteArray());
		GameModel copy = new GameModel();
		copy.load(in);
		assertEquals(42, in.read());
		Slot copied = copy.findSlot("pile2");
		// The copy holds the committed changes: the queen of hearts on the five of diamonds, which
		// is now face up, and the king alone on pile1.
		assertEquals(Card.Rank.QUEEN, copied.getTop().getRank());
		assertEquals(Card.Suit.HEARTS, copied.getTop().getSuit());
		assertTrue(copied.getCardAt(0).isFaceUp());
		assertEquals(1, copy.findSlot("pile1").size());
	}
}
