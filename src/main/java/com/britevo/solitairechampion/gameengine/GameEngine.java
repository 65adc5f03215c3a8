/*
 * Builds and runs one game session. The engine owns the game model and a progress tracker, and for
 * each game it builds a fresh board, renderer, animator, table controller and input controller,
 * then points the strategy's view at the new table. Model changes reach the engine's own observers
 * and the table only while running, a flag that pause clears and resume sets last. A saved game is
 * one byte stream: the model, then a serialized progress tracker, and loading reads them back in
 * that order.
 */
package com.britevo.solitairechampion.gameengine;

import com.britevo.solitairechampion.graphics.BoardRenderer;
import com.britevo.solitairechampion.graphics.CardAnimator;
import com.britevo.solitairechampion.graphics.Renderer;
import com.britevo.solitairechampion.graphics.Surface;
import com.britevo.solitairechampion.model.Board;
import com.britevo.solitairechampion.model.GameBoard;
import com.britevo.solitairechampion.model.GameModel;
import com.britevo.solitairechampion.settings.Preferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.util.Observable;
import java.util.Observer;

public final class GameEngine extends Observable implements Observer {
	static boolean verbose = false;
	private BaseLayoutStrategy display;
	private Surface surface;
	GameStrategy strategy;
	TableController table;
	InputController inputController;
	MoveTracker moveTracker;
	private Preferences preferences;
	private GameModel gameModel;
	private GameProgressTracker progress;
	private boolean running = false;
	private GameBoard board;
	private BoardRenderer renderer;
	private CardAnimator animator;
	
	public GameEngine(BaseLayoutStrategy displayStrategy,
			GameStrategy gameStrategy,
			Surface surface,
			Preferences preferences,
			MoveTracker moveTracker,
			TimeKeeper timeKeeping) {
		
		strategy = gameStrategy;
		display = displayStrategy;
		this.surface = surface;
		this.moveTracker = moveTracker;
		this.preferences = preferences;
		// Progress has to exist before initGame, because initGame hands it to the table
		// controller.
		progress = new GameProgressTracker(timeKeeping);
		
		registerProgressListener();
		
		initGame();
	}
	
	private void registerProgressListener() {
		progress.setListener(new EngineProgressListener(this));
	}
	
	protected final void checkMilestone() {
	}
	
	public final DisplayHook createDisplayHook() {
		return new EngineDisplayHook(this);
	}
	
	public final InputHandler createInputHandler() {
		return new EngineInputHandler(this);
	}
	
	private void initGame() {
		// The model is created and observed only once. Later games reset it, which keeps the
		// engine's observer registration, while everything built on top of it is recreated.
		if (gameModel == null) {
			gameModel = new GameModel();
			gameModel.addObserver(this);
		} else {
			gameModel.reset();
		}
		board = new GameBoard(display, gameModel);
		animator = new CardAnimator(new EngineAnimationListener(this));
		renderer = new BoardRenderer(surface, board, animator);
		table = new TableController(gameModel,
				board, display, strategy, moveTracker, preferences, progress, animator);
		inputController = new InputController(gameModel,
				board, display, strategy, moveTracker, preferences);
		inputController.setListener(new EngineInputListener(this));
		// Rebinding the strategy's view to the new table makes the strategy drive this game's
		// board instead of the previous one.
		strategy.setView(new TableViewAdapter(table));
	}
	
	public final void pause() {
		running = false;
		table.pause();
	}
	
	public final void resume() {
		table.resume();
		progress.resume();
		flushModel();
		running = true;
	}
	
	public final void stop() {
		table.stop();
		moveTracker.refresh();
	}
	
	public final void restart() {
		initGame();
	}

	public final Board getBoard() {
		return board;
	}

	public final Renderer getView() {
		return renderer;
	}

	public final boolean isReady() {
		return true;
	}

	public final void setAutoPlay(boolean enable) {
		strategy.setAutoMoveEnabled(enable);
	}
	
	private void writeProgress(OutputStream os) {
		try {
			// Each call opens a new object stream, which writes its own header. This matches
			// openProgressStream, which opens a new reader on the bytes left after the model.
			new ObjectOutputStream(os).writeObject(progress);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static boolean isPermittedClass(String name) {
		String element = name;
		while (element.startsWith("[")) {
			element = element.substring(1);
		}
		if (element.startsWith("L") && element.endsWith(";")) {
			element = element.substring(1, element.length() - 1);
		} else if (element.length() == 1) {
			return true;
		}
		return element.startsWith("java.")
				|| element.startsWith("com.britevo.solitairechampion.");
	}
	
	private static ObjectInputStream openProgressStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				// A class outside the permitted set stops the read with InvalidClassException
				// before the class is resolved.
				if (!isPermittedClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "unexpected class in saved game");
				}
				return super.resolveClass(desc);
			}
		};
	}
	
	public final void loadState(byte[] data) {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		// The model consumes its part of the stream first, which leaves the progress object next,
		// in the same order saveGame writes them.
		gameModel.load(bais);
		try {
			progress = (GameProgressTracker)
					openProgressStream(bais).readObject();
			registerProgressListener();
			table.setProgress(progress);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// This refresh also runs when reading the progress fails; in that case the previous
		// tracker and its listener stay in place.
		refreshView();
	}
	
	public final byte[] saveGame() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		gameModel.save(baos);
		writeProgress(baos);
		return baos.toByteArray();
	}
	
	public final byte[] saveGameHistory() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		gameModel.saveHistory(baos);
		writeProgress(baos);
		return baos.toByteArray();
	}
	
	public final void refreshView() {
		table.refresh();
		strategy.refreshSlots();
		display.showStatus(moveTracker.getStatus());
	}
	
	public final void onIdle() {
		// This work happens only after a pending move: a win is recorded once the table reports
		// it, then the slots and the move status are refreshed.
		if (inputController.hasPendingMove()) {
			if (table.checkForWin()) {
				progress.recordWin();
			}
			strategy.refreshSlots();
			moveTracker.refresh();
		}
	}
	
	private void flushModel() {
	}
	
	@Override
	public final void update(Observable observable, Object arg) {
		// Model changes are ignored while paused and before the first resume, since running starts
		// out false.
		if (observable == gameModel && running) {
			setChanged();
			notifyObservers();
			
			flushModel();
			
			table.onModelChanged();
		}
	}

	public final void dealCards() {
		table.deal();
	}

	public final boolean isWon() {
		return table.isWon();
	}

	public final void showHint() {
		if (table.findHint()) {
			// Hint mode and the hint count change only when the table actually found a hint.
			inputController.setMode(InputController.Controller.HINT);
			progress.recordHint();
			moveTracker.refresh();
		}
	}

	public final ProgressInfo getProgress() {
		return progress;
	}
}
